// Stands in for Play services' connection-failed listener of a client.
package com.android.launcher3;

public interface ClientCallbacks {
}
