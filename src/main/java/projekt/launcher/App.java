/*
 * An Application subclass that keeps a static weak reference to itself and holds shared services:
 * a data store, launcher preferences and a billing manager, reached through static getters.
 * onCreate connects billing, starts the Sesame bridge, registers package and connectivity
 * receivers, builds the preferences and data store, and may install a crash handler.
 * resetAndReload is called directly or through initialize. It resets dialog state when the stored
 * version code differs from the build's, can restore launcher preferences to their defaults, and
 * then broadcasts a local reload action. Most static members call instance.get() with no null
 * check, so they need the App to have been constructed.
 */
package projekt.launcher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.CountDownTimer;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.BillingManager;
import com.android.launcher3.BillingResult;
import com.android.launcher3.CompletionCallback;
import com.android.launcher3.ConnectivityReceiver;
import com.android.launcher3.ConnectivityUtils;
import com.android.launcher3.CrashHandler;
import com.android.launcher3.DataStore;
import com.android.launcher3.DebugFlags;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherDefaults;
import com.android.launcher3.LauncherThemeUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameInitOnComplete;

import projekt.launcher.utils.services.ProjektAccessibilityService;

public class App extends Application {

  /**
   * Set in the constructor. getContext is the only static getter that copes with a cleared
   * reference.
   */
  public static WeakReference<App> instance;

  public BillingManager billingManager;

  /** The data store instance. */
  public DataStore dataStore;

  /** The properties instance. */
  public SharedPreferences preferences;

  public static final Set<CountDownTimer> activeTimers = new HashSet<>();

  public static final Map<String, Boolean> appLockStates = new HashMap<>();

  public static boolean isQsDemoMode;

  public ProjektAccessibilityService accessibilityService;

  /**
   * onCreate clears this set before starting the bridge, so listeners added earlier in the process
   * are dropped.
   */
  public static final Set<SesameInitOnComplete> connectionListeners = new HashSet<>();

  public App() {
    instance = new WeakReference<>(this);
  }

  /**
   * Creates the store on first use if onCreate has not set it yet, then reuses it. getPreferences
   * follows the same lazy pattern.
   */
  public static DataStore getDataStore() {
    if (instance.get().dataStore == null) {
      instance.get().dataStore = new DataStore(instance.get());
    }
    return instance.get().dataStore;
  }

  public static SharedPreferences getPreferences() {
    if (instance.get().preferences == null) {
      instance.get().preferences = ConnectivityUtils.getLauncherPrefs(instance.get());
    }
    return instance.get().preferences;
  }

  /**
   * Stays -1 until something else sets it. resetAndReload compares it with
   * LauncherDefaults.versionCode.
   */
  public int lastVersionCode = -1;

  public static BillingManager getController() {
    // Returns null until onCreate has created the manager.
    return instance.get().billingManager;
  }

  public static App getInstance() {
    return instance.get();
  }

  /**
   * Does nothing unless LauncherAppState.INSTANCE and its launcher both exist.
   */
  public static void resetAndReload() {
    if (LauncherAppState.INSTANCE != null) {
      ProjektLauncher launcher =
          (ProjektLauncher) LauncherAppState.INSTANCE.launcher;
      if (launcher != null) {
        if (App.getInstance().lastVersionCode
            != Integer.valueOf(LauncherDefaults.versionCode)) {
          ProjektLauncher.dialogFlags.remove("show_purchase_dialog");
          // A single editor collects the dialog resets and any restored defaults, so every change
          // lands in one apply call.
          SharedPreferences.Editor editor = launcher.sharedPrefs.edit();
          editor.remove("review_later");
          editor.remove("has_shown_pro_dialog");

          // Reset Launcher
          if (App.getInstance().lastVersionCode
              != Integer.valueOf(LauncherDefaults.versionCode)
              && launcher.sharedPrefs.getBoolean("reset_after_restart", false)) {
            // prefsMap pairs each key with its default. A null default removes the key. Otherwise
            // the default is written only when the stored value differs, e.g. a stored "dark" with
            // default "light" is set back to "light". Defaults of any other type are skipped.
            for (Map.Entry<String, Object> entry : launcher.prefsMap.entrySet()) {

              String key = entry.getKey();
              Object origin = entry.getValue();

              if (origin == null) {
                editor.remove(key);
              } else if (origin instanceof String) {
                String originString = (String) origin;
                String value = launcher.sharedPrefs.getString(key, originString);
                if (!value.equals(originString)) {
                  editor.putString(key, originString);
                }
              } else if (origin instanceof Boolean) {
                boolean originBoolean = (Boolean) origin;
                boolean value =
                    launcher.sharedPrefs.getBoolean(key, originBoolean);
                if (value != originBoolean) {
                  editor.putBoolean(key, originBoolean);
                }
              } else if (origin instanceof Integer) {
                int originInt = (Integer) origin;
                int value = launcher.sharedPrefs.getInt(key, originInt);
                if (value != originInt) {
                  editor.putInt(key, originInt);
                }
              } else if (origin instanceof Set) {
                @SuppressWarnings("unchecked")
                Set<String> originSet = (Set<String>) origin;
                Set<String> value = launcher.sharedPrefs.getStringSet(key, originSet);
                // The sets are compared by reference, not by content. A stored set with equal
                // contents is still rewritten, while an absent key returns originSet itself and is
                // not written.
                if (value != originSet) {
                  editor.putStringSet(key, originSet);
                }
              }
            }
            editor.putBoolean("reset_after_restart", false).apply();
          } else {
            editor.apply();
          }
        }

        // The reload is sent whenever a launcher exists, even when the version codes match.
        LocalBroadcastManager.getInstance(launcher)
            .sendBroadcast(new Intent("projekt.launcher.activity.action.RELOAD"));
      }
    }
  }

  /**
   * Returns null rather than throwing when the weak reference has been cleared. The catch also
   * covers a null application context.
   */
  public static Context getContext() {
    Context context;
    try {
      if (instance.get() == null) {
        throw new NullPointerException("Invalid state for launcher application class");
      }

      context = instance.get().getApplicationContext();
    } catch (NullPointerException ignored) {
      context = null;
    }
    return context;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // initialize billing controller and connect
    billingManager = new BillingManager(this);

    billingManager.startConnection(new CompletionCallback() {
      @Override
      public void onSuccess(BillingResult result) {
        // Purchases are restored only on response code 0. Other codes and failures leave them as
        // they are.
        if (result.responseCode == 0) {
          billingManager.restorePurchases();
        }
      }

      @Override
      public void onFailure() {
        // do not restore purchases.
      }
    });

    connectionListeners.clear();

    // initialize Bridge API for Sesame
    SesameFrontend.init(this, new SesameInitOnComplete() {
      @Override
      public void onConnect() {
        // The loop walks the live HashSet in no set order. A listener that adds or removes entries
        // during the callback would break the iteration.
        for (SesameInitOnComplete listener : connectionListeners) {
          listener.onConnect();
        }
      }

      @Override
      public void onDisconnect() {
        for (SesameInitOnComplete listener : connectionListeners) {
          listener.onDisconnect();
        }
      }
    });

    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
    filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
    // Package broadcasts carry package: URIs, so without this scheme the filter would match none
    // of them.
    filter.addDataScheme("package");
    registerReceiver(packageReceiver, filter);

    ConnectivityReceiver receiver = new ConnectivityReceiver();
    IntentFilter networkFilter = new IntentFilter(
        ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(receiver, networkFilter);

    // Initialize SharedPreferences
    preferences = ConnectivityUtils.getLauncherPrefs(instance.get());

    // Initialize DataStore
    dataStore = new DataStore(instance.get());

    LauncherThemeUtils.updateNightMode(this);

    // Register CrashHandler only when external storage may be written
    if (ContextCompat
        .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED) {
      Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }
  }

  public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
    @SuppressLint("ApplySharedPref")
    @Override
    public void onReceive(Context context, Intent i) {
      Uri data = i.getData();
      if (data != null) {
        // For a URI such as package:com.example.app, this yields com.example.app.
        String packageName = data.getSchemeSpecificPart();
        // Only the dock, the licence-key app and Sesame trigger onPackageChanged; other
        // packages are ignored.
        if (!"projekt.hyperion.dock".equals(packageName)) {
          if (!DebugFlags.appPackage.equals(packageName)
              && !"ninja.sesame.app.edge".equals(packageName)) {
            return;
          }
        }

        ConnectivityUtils.onPackageChanged();
      }
    }
  };

  /** Set once the licence check has settled the pro level for this run. */
  public static boolean initialized;

  /** Marks the licence check done and applies the pro level that lastVersionCode now holds. */
  public static void initialize() {
    // The flag is already true when resetAndReload runs.
    initialized = true;
    resetAndReload();
  }
}
