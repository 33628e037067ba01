package app.cipher;

/**
 * Registered in CipherRegistry under both "chacha20" and "chacha20-ietf".
 */
public class ChaCha20Cipher extends BaseCipher {
}
