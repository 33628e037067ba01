package app.cipher;

/**
 * Registered in CipherRegistry under the single method name "seed-cfb".
 */
public class SeedCipher extends BaseCipher {
}
