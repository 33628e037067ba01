package app.vpn.client.tunnel;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * Socket channel driven by a selector; subclasses transform the buffers and do the handshake.
 */
public abstract class SelectorChannel {
    public SocketChannel socketChannel;
    public Selector selector;
    // The channel's remote end, as the socket was connected to it.
    public InetSocketAddress remoteAddress;
    // What write could not send yet, kept when asked to.
    public ByteBuffer pendingBuffer;

    public SelectorChannel(SocketChannel socketChannel, Selector selector) throws IOException {
        this.socketChannel = socketChannel;
        this.selector = selector;
        remoteAddress = (InetSocketAddress) socketChannel.getRemoteAddress();
    }

    // Writes what the channel takes now; true when all was written. Otherwise, with keepRest,
    // the rest is kept in pendingBuffer and write interest is registered with the selector.
    public boolean write(ByteBuffer buffer, boolean keepRest) throws IOException {
        while (buffer.hasRemaining() && socketChannel.write(buffer) > 0) ;
        if (!buffer.hasRemaining()) {
            return true;
        }
        if (keepRest) {
            pendingBuffer = ByteBuffer.allocate(buffer.remaining()).put(buffer);
            pendingBuffer.flip();
            socketChannel.register(selector, SelectionKey.OP_WRITE, this);
        }
        return false;
    }

    // Hooks called after a write that finished or left bytes pending.
    public void onWriteFinished() {
    }

    public void onWritePending() {
    }

    public abstract void decryptBuffer(ByteBuffer buffer);

    public abstract void encryptBuffer(ByteBuffer buffer);

    public abstract boolean isConnected();

    public abstract void handshake(ByteBuffer buffer) throws IOException;

    public abstract void release();
}
