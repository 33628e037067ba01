/*
 * Blowfish in full-block CFB for "bf-cfb", with a 16-byte key and an 8-byte IV matching Blowfish's
 * 64-bit block.
 */
package app.cipher;

import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.engines.BlowfishEngine;

public class BlowfishCipher extends BaseCipher {
    public BlowfishCipher(String method, String password) {
        super(method, password, 16, 8);
    }

    @Override
    protected StreamCipher engine() {
        return cfb(new BlowfishEngine());
    }
}
