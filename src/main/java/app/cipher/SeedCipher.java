/*
 * SEED in full-block CFB for "seed-cfb", with a 16-byte key and IV.
 */
package app.cipher;

import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.engines.SEEDEngine;

public class SeedCipher extends BaseCipher {
    public SeedCipher(String method, String password) {
        super(method, password, 16, 16);
    }

    @Override
    protected StreamCipher engine() {
        return cfb(new SEEDEngine());
    }
}
