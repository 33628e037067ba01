package app.cipher;

import java.nio.channels.SocketChannel;

/**
 * What EncryptedChannel needs: the socket, the cipher method name and the password.
 */
public class ChannelConfig {
    public SocketChannel socketChannel;
    public String cipherName;
    public String password;
}
