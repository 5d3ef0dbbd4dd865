// Stands in for OkHttp 3's HTTP/2 Settings: ten setting values and a mask of those present.
package com.android.launcher3;

public final class Settings {
    /** Id of the initial flow-control window size setting. */
    public static final int INITIAL_WINDOW_SIZE = 7;

    public int presentMask;
    public final int[] values = new int[10];

    public Settings set(int id, int value) {
        if (id >= 0 && id < values.length) {
            presentMask |= 1 << id;
            values[id] = value;
        }
        return this;
    }

    /** The initial window size, or -1 when the peer has not sent one. */
    public int getWindowSize() {
        // -1 here; OkHttp gives 65535 when unset.
        return (presentMask & (1 << INITIAL_WINDOW_SIZE)) != 0 ? values[INITIAL_WINDOW_SIZE] : -1;
    }
}
