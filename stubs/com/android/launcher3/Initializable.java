// Stands in for the measurement SDK's marker of components that initialize once.
package com.android.launcher3;

public interface Initializable {
}
