package projekt.launcher;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.launcher3.Launcher;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The home activity: the launcher with the app's own parts joined to it.
 */
public class ProjektLauncher extends Launcher {

    /** Dialogs the launcher still has to show, by name. */
    public static final Set<String> dialogFlags = new HashSet<>();
    /** Set while the settings are open, so the launcher knows to reload after them. */
    public static boolean settingsOpen;
    /** Tells the settings to load their fragments for the search on its next start. */
    public static boolean loadFragments = true;

    public SharedPreferences sharedPrefs;
    /** The launcher's preference defaults, by key, that a reset after an update restores. */
    public final Map<String, Object> prefsMap = new HashMap<>();
    /** Preferences that the settings search leaves out, by key. */
    public final Map<String, Object> hiddenPreferences = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefs = App.getPreferences();
        App.resetAndReload();
    }
}
