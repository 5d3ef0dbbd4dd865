// Stand-in for Launcher3's Launcher: the home activity the app's launcher builds on.
package com.android.launcher3;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import projekt.launcher.R;

public class Launcher extends AppCompatActivity {

    public LauncherAppState appState;
    public DeviceProfile deviceProfile;
    public View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appState = LauncherAppState.getInstance(this);
        appState.launcher = this;
        deviceProfile = appState.getInvariantDeviceProfile().getDeviceProfile(this);
        setContentView(R.layout.launcher);
        rootView = findViewById(R.id.launcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appState.launcher == this) {
            appState.launcher = null;
        }
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }
}
