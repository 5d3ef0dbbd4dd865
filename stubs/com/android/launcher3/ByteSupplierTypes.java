// Stands in for the byte-array supplier type of Glide's GIF decoder that PooledBufferSupplier implements.
package com.android.launcher3;

public final class ByteSupplierTypes {
    public interface ByteArrayProvider {
        byte[] allocate(int size);
    }
}
