// Stands in for the Firebase encoders' value encoder.
package com.android.launcher3;

import java.io.IOException;

public interface ValueEncoder<T> {
    void encode(T value, Object writer) throws IOException;
}
