// Stands in for Tink's ChaCha20 base: checks the 256-bit key and lays out the constant and key words.
package com.android.launcher3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;

public abstract class ChaCha20Base {
    /** "expand 32-byte k" as four little-endian words. */
    public static final int[] SIGMA = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};

    public final int[] key;
    public final int initialCounter;

    public ChaCha20Base(byte[] key, int initialCounter) throws InvalidKeyException {
        if (key.length != 32) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        }
        this.key = toIntArray(key);
        this.initialCounter = initialCounter;
    }

    public abstract int getNonceSize();

    public abstract int[] createState(int[] nonce, int counter);

    /** Words 0-3 take the constant and words 4-11 the key. */
    public static void initState(int[] state, int[] key) {
        System.arraycopy(SIGMA, 0, state, 0, SIGMA.length);
        System.arraycopy(key, 0, state, SIGMA.length, 8);
    }

    public static int[] toIntArray(byte[] input) {
        ByteBuffer buffer = ByteBuffer.wrap(input).order(ByteOrder.LITTLE_ENDIAN);
        int[] words = new int[input.length / 4];
        buffer.asIntBuffer().get(words);
        return words;
    }
}
