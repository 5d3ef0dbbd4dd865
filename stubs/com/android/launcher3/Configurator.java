// Stands in for the Firebase encoders' configurator interface.
package com.android.launcher3;

public interface Configurator<T> {
}
