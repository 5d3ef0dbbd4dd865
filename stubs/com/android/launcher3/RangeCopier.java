// Stands in for protobuf's ByteString array copier interface.
package com.android.launcher3;

public interface RangeCopier {
    byte[] copyRange(byte[] bytes, int offset, int size);
}
