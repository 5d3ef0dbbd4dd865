// Stands in for Play services' client settings that a client is built with.
package com.android.launcher3;

public final class ClientConfig {
}
