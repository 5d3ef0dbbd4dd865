// Stands in for Glide's package-private VideoDecoder initializer that creates ByteBufferDataSource.
package com.android.launcher3;

public final class DataSourceHolder {
    public static final class DataSourceConfig {
    }
}
