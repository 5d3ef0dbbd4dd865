// Stands in for the measurement SDK's bundle receiver that a saved activity state is written to.
package com.android.launcher3;

public class StateReceiver {
}
