// Stands in for the callbacks type (unidentified library) that LegacyLauncherCallbacks joins.
package com.android.launcher3;

public interface BaseCallbacks {
}
