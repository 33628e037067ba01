/*
 * Socket channel that runs every buffer through a Cipher chosen by config.cipherName and keyed by
 * config.password. The buffer hooks swap a buffer's contents for the cipher's output in place.
 * handshake sends the target address as the first encrypted bytes, so the IV leads the stream.
 */
package app.cipher;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;

import app.vpn.client.tunnel.SelectorChannel;

public class EncryptedChannel extends SelectorChannel {
    public Cipher cipher;
    public boolean connected;
    public ChannelConfig config;

    // 加密的Socket Channel
    public EncryptedChannel(ChannelConfig config, Selector selector) throws IOException {
        super(config.socketChannel, selector);
        this.config = config;

        // 创建加密类
        String method = config.cipherName;
        String key = config.password;
        // 读取类
        String clsName = CipherRegistry.cipherClasses.get(method);
        Cipher cp = null;
        try {
            cp = (Cipher) CipherRegistry.newInstance(clsName,
                    String.class, method, String.class, key);
        } catch (Exception e){
            CipherRegistry.logger.info(e.getMessage());
        }
        // Stays null when the name is not registered or construction failed, since newInstance
        // returns null in both cases.
        cipher = cp;
    }

    @Override
    public void decryptBuffer(ByteBuffer mBuffer) {
        // 解码
        byte[] mData = new byte[mBuffer.limit()];
        // The buffer must be flipped with position 0, or reading limit() bytes underflows.
        mBuffer.get(mData);
        byte[] responseData = cipher.decrypt(mData);
        // 提交
        mBuffer.clear();
        // Output is empty while the IV is still arriving, which leaves an empty buffer.
        mBuffer.put(responseData);
        mBuffer.flip();
    }

    @Override
    public void encryptBuffer(ByteBuffer mBuffer) {
        // 加密
        byte[] mData = new byte[mBuffer.limit()];
        mBuffer.get(mData);
        byte[] requestData = cipher.encrypt(mData);
        // 提交
        mBuffer.clear();
        // On the first call the IV is prepended, so the buffer needs ivSize bytes of spare
        // capacity.
        mBuffer.put(requestData);
        mBuffer.flip();
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void handshake(ByteBuffer buffer) throws IOException {
        buffer.clear();
        buffer.put((byte)3); // address type 3, followed by host name length, host name and port
        // For a 9-byte host name and port 443 the block is 1 + 1 + 9 + 2 = 13 bytes, with the port
        // in big-endian order.
        byte[] nameByte = remoteAddress.getHostName().getBytes();
        buffer.put((byte) nameByte.length);
        buffer.put(nameByte);
        buffer.putShort((short)remoteAddress.getPort());
        buffer.flip();

        // 加密数据
        byte[] mData = new byte[buffer.limit()];
        buffer.get(mData);
        byte[] requestData = cipher.encrypt(mData);
        buffer.clear();
        buffer.put(requestData);
        buffer.flip();

        // connected is set whether the write completed or was left pending.
        if (write(buffer, true)) {
            connected = true;
            onWriteFinished();
        }else {
            connected = true;
            onWritePending();
        }
    }

    @Override
    public void release() {
        // Both buffer hooks use cipher, so release must follow the last of those calls.
        config = null;
        cipher = null;
    }
}
