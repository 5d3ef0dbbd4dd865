// Stands in for the transport runtime's abstract backend request.
package com.android.launcher3;

public abstract class BackendRequestBase {
}
