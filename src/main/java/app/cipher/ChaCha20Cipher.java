/*
 * ChaCha20 with a 32-byte key. "chacha20" gets an 8-byte IV and any other name a 12-byte one.
 * engine() chooses the matching engine from ivSize.
 */
package app.cipher;

import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.engines.ChaCha7539Engine;
import org.bouncycastle.crypto.engines.ChaChaEngine;

public class ChaCha20Cipher extends BaseCipher {
    public ChaCha20Cipher(String method, String password) {
        super(method, password, 32, method.equals("chacha20") ? 8 : 12);
    }

    @Override
    protected StreamCipher engine() {
        return ivSize == 8 ? new ChaChaEngine() : new ChaCha7539Engine();
    }
}
