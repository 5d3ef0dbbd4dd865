/*
 * Callback that receives a method string and a Bundle.
 */
package com.android.launcher3;

import android.os.Bundle;

public interface BundleCallback {
    void onCallback(String method, Bundle value);
}
