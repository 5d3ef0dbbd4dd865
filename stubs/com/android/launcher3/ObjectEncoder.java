// Stands in for the Firebase encoders' object encoder.
package com.android.launcher3;

import java.io.IOException;

public interface ObjectEncoder<T> {
    void encode(T value, Object context) throws IOException;
}
