/*
 * Contract for objects that serialize themselves onto an OutputStream, possibly throwing
 * IOException.
 */
package com.android.launcher3;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamWritable {
    void writeTo(OutputStream outputStream) throws IOException;
}
