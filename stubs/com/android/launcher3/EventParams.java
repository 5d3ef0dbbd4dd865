// Stands in for the measurement SDK's event params, kept in a Bundle.
package com.android.launcher3;

import android.os.Bundle;

public final class EventParams {
    public final Bundle values;

    public EventParams(Bundle values) {
        this.values = values;
    }
}
