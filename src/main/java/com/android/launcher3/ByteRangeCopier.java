/*
 * Returns a new array of size bytes from offset; positions past the end of the source are
 * zero-filled by Arrays.copyOfRange.
 */
package com.android.launcher3;

import java.util.Arrays;

public final class ByteRangeCopier implements RangeCopier {
    @Override
    public final byte[] copyRange(byte[] bytes, int offset, int size) {
        return Arrays.copyOfRange(bytes, offset, size + offset);
    }
}
