package app.cipher;

/**
 * Registered in CipherRegistry for camellia-128, -192 and -256 in cfb mode.
 */
public class CamelliaCipher extends BaseCipher {
}
