package app.cipher;

/**
 * Registered in CipherRegistry under the single method name "bf-cfb".
 */
public class BlowfishCipher extends BaseCipher {
}
