/*
 * AES cipher for the aes-*-cfb and aes-*-ofb methods, with a 16-byte IV and a key sized from the
 * method name.
 */
package app.cipher;

import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.OFBBlockCipher;

public class AesCipher extends BaseCipher {
    public AesCipher(String method, String password) {
        // Every digit in the name is parsed, so "aes-192-cfb" gives 192 / 8 = 24 key bytes.
        super(method, password, Integer.parseInt(method.replaceAll("\\D", "")) / 8, 16);
    }

    @Override
    protected StreamCipher engine() {
        return method.endsWith("ofb") ? new OFBBlockCipher(AESEngine.newInstance(), 128)
                : cfb(AESEngine.newInstance());
    }
}
