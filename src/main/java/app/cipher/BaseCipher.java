package app.cipher;

import java.io.ByteArrayOutputStream;

/**
 * Common base for every registered cipher; the subclasses declare nothing and inherit encrypt and
 * decrypt from here.
 */
public abstract class BaseCipher implements Cipher {

    @Override
    public byte[] encrypt(byte[] data) {
        ByteArrayOutputStream mData= new ByteArrayOutputStream();
        throw new NullPointerException();
    }

    @Override
    public byte[] decrypt(byte[] crypted) {
        ByteArrayOutputStream mData= new ByteArrayOutputStream();
        throw new NullPointerException();
    }
}
