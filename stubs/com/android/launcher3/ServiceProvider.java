// Stands in for Play services' connected-service source of a client.
package com.android.launcher3;

public interface ServiceProvider<T> {
    void checkConnected();

    T getService();
}
