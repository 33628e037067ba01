/*
 * Tests the cipher layer: every registered cipher name must round-trip a buffer between two
 * channels that share a password. AES-256 CFB/OFB and RC4-MD5 output are checked against the JDK's
 * own ciphers. The handshake is read back through a loopback server, and
 * CipherRegistry.newInstance is probed with bad arguments. Channels come from channel(), which
 * fixes the password to "secret" and passes a null selector.
 */
package app.cipher;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.security.MessageDigest;
import java.util.Arrays;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class EncryptedChannelTest {
    static EncryptedChannel channel(SocketChannel socket, String name) throws Exception {
        ChannelConfig config = new ChannelConfig();
        config.socketChannel = socket;
        config.cipherName = name;
        config.password = "secret";
        return new EncryptedChannel(config, null);
    }

    static byte[] bytes(ByteBuffer b) {
        byte[] out = new byte[b.remaining()];
        // Copies the remaining bytes through a duplicate, so buf's position and limit stay as they
        // are for the next call.
        b.duplicate().get(out);
        return out;
    }

    @Test
    public void everyCipherRoundTripsToAPeer() throws Exception {
        byte[] plain = "hello, encrypted world".getBytes();
        // Opened but never connected: the round trip only calls encryptBuffer and decryptBuffer.
        try (SocketChannel socket = SocketChannel.open()) {
            for (String name : CipherRegistry.cipherClasses.keySet()) {
                // Fresh a and b for each name, so each cipher's stream state starts from scratch
                // on both sides with the same password.
                EncryptedChannel a = channel(socket, name), b = channel(socket, name);
                for (int i = 0; i < 2; i++) { // the second buffer continues the stream, no IV
                    // Capacity 64 leaves room for the 22 plaintext bytes plus the largest 16-byte
                    // prefix.
                    ByteBuffer buf = ByteBuffer.allocate(64).put(plain);
                    buf.flip();
                    a.encryptBuffer(buf);
                    byte[] sent = bytes(buf);
                    // The expected prefix is none after the first buffer. Otherwise it is 8 for
                    // chacha20 and bf-cfb, 12 for names ending in ietf, and 16 for the rest. For
                    // example, aes-256-cfb first sends 22 + 16 = 38 bytes, then 22.
                    int iv = i > 0 ? 0 : name.equals("chacha20") || name.equals("bf-cfb") ? 8
                            : name.endsWith("ietf") ? 12 : 16;
                    assertEquals(name, iv, sent.length - plain.length);
                    // The bytes after the prefix must differ from the plaintext, so a cipher that
                    // passes data through unchanged fails.
                    assertFalse(name, Arrays.equals(plain, Arrays.copyOfRange(sent, iv, sent.length)));
                    // Decrypts in place in the same buffer, which must then hold exactly the
                    // plaintext again.
                    b.decryptBuffer(buf);
                    assertArrayEquals(name, plain, bytes(buf));
                }
            }
            // Checked against the JDK: aes-256 key MD5(p) + MD5(MD5(p) + p), IV first.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] k1 = md5.digest("secret".getBytes()), sent;
            md5.update(k1);
            // md5.update(k1) primes the digest, so this digest yields the second 16 bytes; digest
            // also resets md5 for the RC4 check below.
            byte[] key = ByteBuffer.allocate(32).put(k1).put(md5.digest("secret".getBytes())).array();
            for (String mode : new String[] {"cfb", "ofb"}) {
                sent = new AesCipher("aes-256-" + mode, "secret").encrypt(plain);
                javax.crypto.Cipher jce = javax.crypto.Cipher.getInstance("AES/" + mode + "/NoPadding");
                jce.init(javax.crypto.Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                        new IvParameterSpec(sent, 0, 16));
                assertArrayEquals(plain, jce.doFinal(sent, 16, sent.length - 16));
            }
            // rc4-md5: RC4 keyed with MD5(key + IV), key MD5(p).
            sent = new Rc4Md5Cipher("rc4-md5", "secret").encrypt(plain);
            // md5 was reset by the last digest, so these two updates feed exactly k1 followed by
            // the first 16 bytes sent.
            md5.update(k1);
            md5.update(sent, 0, 16);
            javax.crypto.Cipher jce = javax.crypto.Cipher.getInstance("ARCFOUR");
            jce.init(javax.crypto.Cipher.DECRYPT_MODE, new SecretKeySpec(md5.digest(), "ARCFOUR"));
            assertArrayEquals(plain, jce.doFinal(sent, 16, sent.length - 16));
        }
    }

    @Test
    public void handshakeSendsEncryptedHostAndPort() throws Exception {
        try (ServerSocketChannel server = ServerSocketChannel.open()) {
            // Port 0 lets the system pick a free port, which is read back on the next line.
            server.bind(new InetSocketAddress("127.0.0.1", 0));
            int port = server.socket().getLocalPort();
            // Building the address from raw bytes with the name localhost keeps that hostname
            // without a lookup, and the hostname is what the handshake is expected to send.
            InetAddress local = InetAddress.getByAddress("localhost", new byte[] {127, 0, 0, 1});
            SocketChannel socket = SocketChannel.open(new InetSocketAddress(local, port));
            EncryptedChannel ch = channel(socket, "chacha20-ietf");
            SocketChannel accepted = server.accept();
            // Before the handshake the channel reports not connected; afterwards it must report
            // connected.
            assertFalse(ch.isConnected());
            ch.handshake(ByteBuffer.allocate(256));
            ByteBuffer in = ByteBuffer.allocate(256);
            // Shutting down output ends the stream, so the read loop stops at end of stream
            // instead of blocking.
            socket.shutdownOutput();
            while (accepted.read(in) >= 0) ;
            in.flip();
            // A second channel with the same cipher and password decrypts what the server side
            // received.
            channel(accepted, "chacha20-ietf").decryptBuffer(in);
            // Expected plaintext: byte 3, length 9, the 9 bytes of localhost, then the port as an
            // unsigned big-endian short, and nothing more.
            assertEquals(3, in.get());
            assertEquals(9, in.get());
            byte[] host = new byte[9];
            in.get(host);
            assertEquals("localhost", new String(host));
            assertEquals(port, in.getShort() & 0xffff);
            assertFalse(in.hasRemaining());
            assertTrue(ch.isConnected());
            accepted.close();
            socket.close();
        }
    }

    @Test
    public void newInstanceGivesNullForBadArguments() {
        // Two parameter types with one argument, and an unknown class name, both give null instead
        // of throwing; matching types and values build an AesCipher.
        String aes = AesCipher.class.getName();
        assertNull(CipherRegistry.newInstance(aes, String.class, "aes-128-cfb", String.class));
        assertNull(CipherRegistry.newInstance("app.cipher.NoSuchCipher", String.class, "x"));
        Object made = CipherRegistry.newInstance(aes, String.class, "aes-128-cfb", String.class, "pw");
        assertTrue(made instanceof AesCipher);
    }
}
