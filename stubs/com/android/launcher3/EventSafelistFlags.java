// Stands in for the measurement SDK's event-safelist flags interface.
package com.android.launcher3;

public interface EventSafelistFlags {
    boolean isEventSafelistEnabled();
}
