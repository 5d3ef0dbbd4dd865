// Stands in for the measurement SDK's bundle receiver that a saved activity state is written to.
package com.android.launcher3;

import android.os.Bundle;

public class StateReceiver {
    public Bundle bundle;

    public void receive(Bundle bundle) {
        this.bundle = bundle;
    }
}
