/*
 * Camellia in full-block CFB with a 16-byte IV. As for AES, the key size in bytes is the bit count
 * in the method name divided by eight.
 */
package app.cipher;

import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.engines.CamelliaEngine;

public class CamelliaCipher extends BaseCipher {
    public CamelliaCipher(String method, String password) {
        super(method, password, Integer.parseInt(method.replaceAll("\\D", "")) / 8, 16);
    }

    @Override
    protected StreamCipher engine() {
        return cfb(new CamelliaEngine());
    }
}
