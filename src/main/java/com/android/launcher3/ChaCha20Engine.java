/*
 * Builds the 16-word ChaCha20 state for the variant with a 96-bit nonce and a 32-bit counter: the
 * parent's initState fills the state from the key, word 12 holds the block counter, and words 13
 * to 15 hold the nonce.
 */
package com.android.launcher3;

import java.security.InvalidKeyException;

public class ChaCha20Engine extends ChaCha20Base {

    public ChaCha20Engine(byte[] key, int counter) throws InvalidKeyException {
        super(key, counter);
    }

    @Override
    public int getNonceSize() {
        return 12;
    }

    @Override
    public int[] createState(int[] nonce, int counter) {
        // The nonce is given as 32-bit words, so three words make 96 bits; for example, a two-word
        // nonce is rejected and reported as 64-bit.
        if (nonce.length != 3) {
            throw new IllegalArgumentException(String.format(
                "ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", nonce.length * 32));
        }

        int[] newState = new int[16];
        initState(newState, key);
        newState[12] = counter; // 32-bit counter
        System.arraycopy(nonce, 0, newState, 13, nonce.length);
        return newState;
    }
}
