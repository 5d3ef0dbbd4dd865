package projekt.launcher;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.launcher3.DataStore;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LocaleContextUtils;
import com.android.quickstep.RecentsModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import projekt.launcher.activities.IntroActivity;
import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * The home activity: the launcher with the app's own parts joined to it.
 */
public class ProjektLauncher extends Launcher
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /** Dialogs the launcher still has to show, by name. */
    public static final Set<String> dialogFlags = new HashSet<>();
    /** Set by SettingsActivity from its onCreate to its first onResume. */
    public static boolean settingsOpen;
    /** Tells the settings to load their fragments for the search on its next start. */
    public static boolean loadFragments = true;
    /** Request code of LockPromptActivity, asked before a locked app opens. */
    public static final int REQUEST_UNLOCK = 1;

    public SharedPreferences sharedPrefs;
    /** The launcher's preference defaults, by key, that a reset after an update restores. */
    public final Map<String, Object> prefsMap = new HashMap<>();
    /** Preferences that the settings search leaves out, by key. */
    public final Map<String, Object> hiddenPreferences = new HashMap<>();
    /** The locked app's intent, waiting for LockPromptActivity's answer. */
    public Intent pendingLockedIntent;
    /** The Smartspace at the top of the home screen or in the dock, while it is turned on. */
    public SmartspaceView smartspaceView;
    /** Holds the SystemUI proxy while SystemUI is connected to the launcher's recents. */
    public RecentsModel systemUiHolder;
    /** Set when the app's preferences change while the launcher is not in front. */
    private boolean prefsChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first; the hotseat, drag layer and workspace are read only after it.
        super.onCreate(savedInstanceState);
        sharedPrefs = App.getPreferences();
        systemUiHolder = RecentsModel.getInstance(this);
        App.resetAndReload();
        // First start: the intro shows until it clears pref_first_start.
        if (sharedPrefs.getBoolean("pref_first_start", true)) {
            startActivity(new Intent(this, IntroActivity.class));
        }
        if (App.getDataStore().isSmartspaceInDock()) {
            // Inflated with the container for its layout params but not attached, so the container
            // can be emptied first.
            smartspaceView = (SmartspaceView) getLayoutInflater().inflate(R.layout.smartspace_view, hotseat.searchContainer, false);
            // In the dock below its icons, in place of its search bar, without the margin it keeps on top.
            hotseat.searchContainer.removeAllViews();
            hotseat.searchContainer.addView(smartspaceView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        } else if (App.getDataStore().prefs.getBoolean("pref_smartspace", false)) {
            smartspaceView = (SmartspaceView) getLayoutInflater().inflate(R.layout.smartspace_view, dragLayer, false);
            // Just above the workspace, so that the dock's scrim and the drawer cover it.
            dragLayer.addView(smartspaceView, dragLayer.indexOfChild(workspace) + 1);
        }
        // Applies the stored dimmer at start, whichever Smartspace branch ran.
        onWallpaperDimmerPrefChanged();
    }

    /**
     * The Smartspace follows the clock, the calendar and the weather while the launcher is in front.
     * Settings changed while it was away show through a new launcher, whose parts read them as they
     * are made.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Stop listening first: from here on the launcher is in front, and its own writes are not
        // changes to act on.
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
        if (prefsChanged) {
            // recreate makes a new instance, whose prefsChanged starts false again.
            recreate();
        }
        if (smartspaceView != null) {
            smartspaceView.updateSmartspace();
        }
    }

    /** Listens until the next resume; the launcher's own writes as it starts are not counted. */
    @Override
    protected void onPause() {
        super.onPause();
        // Registered here and removed in onResume, so only changes made while away set
        // prefsChanged.
        sharedPrefs.registerOnSharedPreferenceChangeListener(this);
        if (smartspaceView != null) {
            // The time receiver is off while paused; updateSmartspace on resume brings the view up
            // to date.
            smartspaceView.unregisterTimeReceiver();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Any key counts; which key changed is not checked.
        prefsChanged = true;
    }

    /**
     * Opens a locked app (app lock on, the app in locked_apps and not unlocked now) through
     * LockPromptActivity, and returns true; returns false for any other app, which the caller
     * starts itself.
     */
    public boolean startLockedApp(Intent intent) {
        ComponentName component = intent.getComponent();
        // Returns false when there is no component, the lock is off, the app is not listed, or its
        // state is FALSE. A missing state counts as locked.
        if (component == null || !sharedPrefs.getBoolean("fingerprint_lock", false)
                || !App.getDataStore().getLockedApps().contains(component.flattenToString())
                || Boolean.FALSE.equals(App.appLockStates.get(component.flattenToString()))) {
            return false;
        }
        // Kept until the prompt answers; another locked app started before then replaces it.
        pendingLockedIntent = intent;
        startActivityForResult(new Intent(this, LockPromptActivity.class)
                .putExtra("target_component", component), REQUEST_UNLOCK);
        return true;
    }

    /** A tap on a locked app's icon goes through the prompt first. */
    @Override
    public boolean startActivitySafely(View view, Intent intent, ItemInfo item) {
        // Short-circuit: super starts the app only when it was not sent to the prompt.
        return startLockedApp(intent) || super.startActivitySafely(view, intent, item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UNLOCK) {
            // Only an OK result opens the app; the pending intent is cleared either way.
            if (resultCode == RESULT_OK && pendingLockedIntent != null) {
                startActivity(pendingLockedIntent);
            }
            pendingLockedIntent = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapped before super, so the activity's resources follow the locale of the wrapped
        // context.
        super.attachBaseContext(LocaleContextUtils.wrapWithLocale(newBase));
    }

    /**
     * Dims what lies behind the launcher's window, the wallpaper, by the stored strength while the
     * wallpaper dimmer is on.
     */
    public void onWallpaperDimmerPrefChanged() {
        DataStore dataStore = App.getDataStore();
        if (dataStore.isWallpaperDimmerEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // 0.2 when no strength is stored; the dim amount runs from 0 (none) to 1 (fully dark).
            getWindow().setDimAmount(dataStore.prefs.getFloat("wallpaper_dimmer_strength", 0.2f));
        } else {
            // Only the flag is cleared; the dim amount is left as it was.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** Once the dialog shows, its positive and negative buttons take the given text colours. */
    public void onDialogShow(AlertDialog dialog, int positiveColor, int negativeColor, DialogInterface shown) {
        // getButton gives null before the dialog shows, so this must run once it is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
    }

    public void onWallpaperDimmerStrengthPrefChanged() {
        // A change of strength reruns the whole apply, which also reads the on/off state.
        onWallpaperDimmerPrefChanged();
    }
}
