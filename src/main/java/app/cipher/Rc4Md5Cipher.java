package app.cipher;

/**
 * Registered in CipherRegistry under the single method name "rc4-md5".
 */
public class Rc4Md5Cipher extends BaseCipher {
}
