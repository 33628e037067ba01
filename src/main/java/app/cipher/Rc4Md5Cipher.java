/*
 * RC4 with a 16-byte password key and a 16-byte IV. Each stream's RC4 key is the MD5 of key then
 * IV, so every new IV gives a new keystream.
 */
package app.cipher;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.engines.RC4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

public class Rc4Md5Cipher extends BaseCipher {
    public Rc4Md5Cipher(String method, String password) {
        super(method, password, 16, 16);
    }

    @Override
    protected StreamCipher engine() {
        return new RC4Engine();
    }

    // RC4 takes no IV: the key is MD5(key + IV).
    @Override
    protected CipherParameters params(byte[] iv) {
        return new KeyParameter(md5(key, iv));
    }
}
