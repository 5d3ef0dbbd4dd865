// Stands in for the Play services SafeParcelable that carries one Bundle.
package com.android.launcher3;

import android.os.Bundle;

public final class BundleHolder {
    public final Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }
}
