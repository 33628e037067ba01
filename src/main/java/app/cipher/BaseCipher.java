/*
 * Each instance holds one encrypting and one decrypting stream. Each stream is created on first
 * use and kept, so the keystream continues across buffers for one connection's two directions.
 * encrypt emits the IV once, at the start of its first output. decrypt holds incoming bytes until
 * ivSize of them have arrived, and only then starts its stream.
 */
package app.cipher;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.modes.CFBBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * Common base for every registered cipher: the key comes from the password (OpenSSL's MD5
 * EVP_BytesToKey), a random IV goes before the first encrypted bytes and is taken from the first
 * decrypted ones. A subclass says only its sizes and engine.
 */
public abstract class BaseCipher implements Cipher {
    protected final String method;
    protected final byte[] key;
    protected final int ivSize;
    /**
     * Both stay null until the first call that has a full IV. Afterwards they are reused, never
     * reset.
     */
    StreamCipher encCipher, decCipher;
    // IV bytes received so far; it may come split over several buffers.
    final ByteArrayOutputStream decIv = new ByteArrayOutputStream();

    protected BaseCipher(String method, String password, int keySize, int ivSize) {
        this.method = method;
        this.ivSize = ivSize;
        key = new byte[keySize];
        byte[] pass = password.getBytes(StandardCharsets.UTF_8), d = new byte[0];
        // Chains MD5 blocks. For keySize 24, round one gives MD5(pass) for bytes 0–15, and round
        // two gives MD5(that block + pass) for bytes 16–23.
        for (int i = 0; i < keySize; i += 16) {
            d = md5(d, pass);
            System.arraycopy(d, 0, key, i, Math.min(16, keySize - i));
        }
    }

    static byte[] md5(byte[] a, byte[] b) {
        MD5Digest digest = new MD5Digest();
        byte[] out = new byte[16];
        digest.update(a, 0, a.length);
        digest.update(b, 0, b.length);
        digest.doFinal(out, 0);
        return out;
    }

    // Full-block CFB, as the -cfb method names use.
    static StreamCipher cfb(BlockCipher engine) {
        return CFBBlockCipher.newInstance(engine, engine.getBlockSize() * 8);
    }

    protected abstract StreamCipher engine();

    protected CipherParameters params(byte[] iv) {
        return new ParametersWithIV(new KeyParameter(key), iv);
    }

    /**
     * engine() returns a fresh instance per call, so the two directions share no cipher state.
     */
    StreamCipher start(boolean forEncryption, byte[] iv) {
        StreamCipher c = engine();
        c.init(forEncryption, params(iv));
        return c;
    }

    @Override
    public byte[] encrypt(byte[] data) {
        ByteArrayOutputStream mData= new ByteArrayOutputStream();
        // Only the first call makes and writes the IV, so that output is ivSize bytes longer than
        // its input.
        if (encCipher == null) {
            byte[] iv = new byte[ivSize];
            new SecureRandom().nextBytes(iv);
            encCipher = start(true, iv);
            mData.write(iv, 0, ivSize);
        }
        byte[] out = new byte[data.length];
        encCipher.processBytes(data, 0, data.length, out, 0);
        mData.write(out, 0, out.length);
        return mData.toByteArray();
    }

    @Override
    public byte[] decrypt(byte[] crypted) {
        ByteArrayOutputStream mData= new ByteArrayOutputStream();
        int from = 0;
        if (decCipher == null) {
            // With ivSize 16 and 10 bytes already held, a 20-byte buffer supplies 6 IV bytes and
            // 14 bytes are decrypted. A buffer too short to finish the IV yields an empty array.
            from = Math.min(ivSize - decIv.size(), crypted.length);
            decIv.write(crypted, 0, from);
            if (decIv.size() < ivSize) {
                return new byte[0];
            }
            decCipher = start(false, decIv.toByteArray());
        }
        byte[] out = new byte[crypted.length - from];
        decCipher.processBytes(crypted, from, out.length, out, 0);
        mData.write(out, 0, out.length);
        return mData.toByteArray();
    }
}
