// Stands in for Play services' connection callbacks of a client.
package com.android.launcher3;

public interface ClientOptions {
}
