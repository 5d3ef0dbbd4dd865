// Stand-in for Launcher3's Launcher: the home activity the app's launcher builds on.
package com.android.launcher3;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import projekt.launcher.R;

public class Launcher extends AppCompatActivity {

    public LauncherAppState appState;
    public DeviceProfile deviceProfile;
    public View rootView;
    public ViewGroup dragLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appState = LauncherAppState.getInstance(this);
        appState.launcher = this;
        deviceProfile = appState.getInvariantDeviceProfile().getDeviceProfile(this);
        setContentView(R.layout.launcher);
        rootView = findViewById(R.id.launcher);
        dragLayer = (ViewGroup) rootView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appState.launcher == this) {
            appState.launcher = null;
        }
    }

    /** The launcher a view of it belongs to. */
    public static Launcher getLauncher(Context context) {
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }
}
