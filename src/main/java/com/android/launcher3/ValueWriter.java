/*
 * Chainable writer: each method returns a ValueWriter and may throw IOException.
 */
package com.android.launcher3;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeBoolean(boolean value) throws IOException;

    ValueWriter writeString(String value) throws IOException;

}
