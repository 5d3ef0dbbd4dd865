// Stands in for quickstep's SystemUiProxy: the launcher's link to SystemUI, handed over when SystemUI connects to the recents service.
package com.android.launcher3;

public class SystemUiProxy {

    public final ISystemUi systemUi;

    public SystemUiProxy(ISystemUi systemUi) {
        this.systemUi = systemUi;
    }
}
