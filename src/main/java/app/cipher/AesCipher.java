package app.cipher;

/**
 * Registered in CipherRegistry for the aes-128/192/256 cfb and ofb method names.
 */
public class AesCipher extends BaseCipher {
}
