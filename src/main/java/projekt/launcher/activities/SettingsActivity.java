/*
 * Hosts the launcher's settings screens in one activity. It builds a custom toolbar, swaps
 * preference fragments into a single container with a back stack, and keeps the toolbar title in
 * step with the fragment shown. Intent extras pick the first screens, and the same intent rebuilds
 * them whenever a local reload broadcast or an accent change recreates the activity. The first
 * search click attaches every class in fragmentClasses without a view and records which fragment
 * owns each preference in a static map, which is cleared on destroy. Color picker results come
 * back through onColorSelected and are routed by the picker's tag to the fragment that opened it.
 */
package projekt.launcher.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.android.launcher3.AppDrawerIconFragment;
import com.android.launcher3.AppPreferences;
import com.android.launcher3.ColorSettingsFragment;
import com.android.launcher3.AppearanceSettingsFragment;
import com.android.launcher3.AnimationsFragment;
import com.android.launcher3.BehaviourFragment;
import com.android.launcher3.BiometricsFragment;
import com.android.launcher3.ConnectivityUtils;
import com.android.launcher3.DebuggingSettingsFragment;
import com.android.launcher3.DockIconFragment;
import com.android.launcher3.DockPreferencesFragment;
import com.android.launcher3.FolderIconFragment;
import com.android.launcher3.GridsFragment;
import com.android.launcher3.HiddenAppsFragment;
import com.android.launcher3.HideAppsFragment;
import com.android.launcher3.IconPreviewFragment;
import com.android.launcher3.IconographyFragment;
import com.android.launcher3.InterfaceSettingsFragment;
import com.android.launcher3.IntegrationsFragment;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherSettingsFragment;
import com.android.launcher3.LocaleContextUtils;
import com.android.launcher3.PagesFragment;
import com.android.launcher3.SettingsSearchFragment;
import com.android.launcher3.SmartspaceSettingsFragment;
import com.android.launcher3.Strings;
import com.android.launcher3.WidgetsFragment;
import com.android.launcher3.WorkspaceIconFragment;
import com.android.launcher3.WallpaperDimmerSettingsFragment;
import com.android.launcher3.FontSettingsFragment;
import com.android.launcher3.LauncherThemeUtils;
import com.android.launcher3.ThemeHelper;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.util.LinkedHashMap;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.fragments.behaviour.GesturesFragment;

/**
 * Implements ColorPickerDialogListener so that picker dialogs shown by child fragments report
 * their result to the activity, which forwards it.
 */
public class SettingsActivity extends AppCompatActivity implements ColorPickerDialogListener {

    public static final String TAG = SettingsActivity.class.getSimpleName();

    /**
     * Instantiated reflectively by onSearchClick, so each class needs a public no-argument
     * constructor. Posted registrations run in this order, so when two fragments hold the same
     * Preference object, the earlier class here becomes its owner.
     */
    public static Class[] fragmentClasses = {AnimationsFragment.class, ColorSettingsFragment.class,
            DebuggingSettingsFragment.class, WallpaperDimmerSettingsFragment.class,
            DockPreferencesFragment.class, AppearanceSettingsFragment.class, GesturesFragment.class,
            GridsFragment.class, IconographyFragment.class, InterfaceSettingsFragment.class,
            BehaviourFragment.class, SmartspaceSettingsFragment.class, FontSettingsFragment.class,
            WidgetsFragment.class, IntegrationsFragment.class };

    /**
     * Static and shared by every instance of this activity. It maps each preference inside a
     * top-level category to the class of the fragment that first registered it, in insertion
     * order. It is filled by registerPreferences and emptied in onDestroy.
     */
    public static LinkedHashMap<Preference, Class> preferenceOwners = new LinkedHashMap<>();

    /**
     * Set in onCreate only when the action bar exists and the toolbar layout has every required
     * view. updateTitle and setTitleVisible dereference it.
     */
    public TextView titleView;

    /**
     * Created in onCreate after the launcher state check passes. onConfigurationChanged and
     * onResume use it.
     */
    public ThemeHelper themeDelegate;

    /**
     * Registered in onResume and unregistered in onPause, so a reload broadcast is handled only
     * while the activity is in the foreground.
     */
    public BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("projekt.launcher.activity.action.RELOAD".equals(intent.getAction())) {
                // recreate runs onCreate again with the unchanged intent, so the extras decide
                // which screens come back.
                recreate();
            }
        }
    };

    /**
     * Matches DialogInterface.OnClickListener, so it can be passed as a method reference for a
     * dialog button; the button id is ignored.
     */
    public static void dismissDialog(DialogInterface d, int id) {
        d.dismiss();
    }

    /**
     * The same as showFragment with first_run set to false.
     */
    public static void openFragment(SettingsActivity settingsActivity, Fragment fragment) {
        showFragment(settingsActivity, fragment, false);
    }

    /**
     * Pushes a fragment into the single container and onto the back stack under its fully
     * qualified class name. findFragmentByTag calls elsewhere in this class depend on that tag.
     */
    public static void showFragment(SettingsActivity settingsActivity, Fragment baseFragment, boolean isFirstRun) {
        String tag = baseFragment.getClass().getName();

        // Any arguments the fragment already had are replaced by this new bundle.
        Bundle bundle = new Bundle();
        bundle.putBoolean("first_run", isFirstRun);
        // False marks a normal, displayed screen; onSearchClick passes true for fragments attached
        // without a view.
        bundle.putBoolean("key_preference_load_start", false);
        baseFragment.setArguments(bundle);

        // Back and search become visible and save becomes invisible, so every pushed screen starts
        // from the default toolbar.
        settingsActivity.showSearchToolbar();

        FragmentManager fragmentManager = settingsActivity.getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Sets enter, exit, pop-enter and pop-exit in that order, so forward and back navigation
        // both fade.
        transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out);
        transaction.replace(R.id.container, baseFragment, tag);
        transaction.addToBackStack(tag);
        // commit is asynchronous, so the fragment is not yet visible here. The title is therefore
        // taken from the class rather than from getCurrentFragment.
        transaction.commit();

        // Class names that updateTitle does not know leave the previous title in place.
        settingsActivity.updateTitle(baseFragment.getClass().getSimpleName());
    }

    /**
     * Same behaviour as dismissDialog. It is the OK button of the failed-verification dialog.
     */
    public static void dismissOnly(DialogInterface d, int id) {
        d.dismiss();
    }

    /**
     * Retry button of the verification-error dialog: after dismissing, it asks the App controller
     * to restore purchases.
     */
    public static void dismissAndRestart(DialogInterface d, int id) {
        d.dismiss();
        App.getController().restorePurchases();
    }

    public final void setTitleVisible(boolean visible) {
        // Reaches title_container through titleView's root view, so the toolbar must have been set
        // up in onCreate first.
        titleView.getRootView().findViewById(R.id.title_container).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void clearFocusFromSearch() {
        // Does nothing when no view has focus.
        View focus = getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Opens the system app-details page for this package. Returning false reports the long click
     * as not consumed.
     */
    public boolean onTitleLongClick(View v) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI naming the app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
        return false;
    }

    /**
     * onHomeClick becomes the save button's listener when setSaveClickListener is given null.
     */
    public void onHomeClick(View view) {
        onBackPressed();
    }

    /**
     * The save button's initial listener, set in onCreate.
     */
    public void onUpClick(View v) {
        onBackPressed();
    }

    /**
     * Positive button of the purchase-verified dialog; it opens this package's store listing
     * through a market: URI.
     */
    public void onOpenPlayStoreClick(DialogInterface d, int id) {
        d.dismiss();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    /**
     * Rebuilds the settings stack after a change that must reach the whole activity, such as the
     * accent color. If the colors screen is showing, the launch_color_fragment extra makes
     * onCreate push the main list and then colors again.
     */
    public void restoreFragments() {
        Intent intent = getIntent();

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment colorsFragment = fragmentManager.findFragmentByTag(ColorSettingsFragment.class.getName());
        if (colorsFragment != null && colorsFragment.isVisible()) {
            // The extra is added but never removed, so later recreations from this intent also
            // reopen the colors screen.
            intent.putExtra("launch_color_fragment", true);
        }

        // This queues a pop of the whole back stack, inclusive, before the activity is recreated.
        // The reused intent then rebuilds the stack in onCreate.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        setIntent(intent);
        recreate();
    }

    /**
     * Records ownership two levels deep: only preferences directly inside a top-level
     * PreferenceCategory are recorded. Preferences placed straight on the screen, or nested
     * deeper, are skipped, and fragments that are not PreferenceFragmentCompat add nothing.
     */
    public void registerPreferences(Fragment baseFragment) {
        if (baseFragment instanceof PreferenceFragmentCompat) {
            PreferenceGroup root = ((PreferenceFragmentCompat) baseFragment).getPreferenceScreen();
            int count = root.getPreferenceCount();
            for (int index = 0; index < count; ++index) {
                Preference child = root.getPreference(index);
                if (child instanceof PreferenceCategory) {
                    PreferenceGroup category = (PreferenceCategory) child;
                    int childCount = category.getPreferenceCount();
                    for (int childIndex = 0; childIndex < childCount; ++childIndex) {
                        Preference preference = category.getPreference(childIndex);
                        // The key is the Preference object itself, so a preference already in the
                        // map keeps its first owner.
                        if (!preferenceOwners.containsKey(preference)) {
                            preferenceOwners.put(preference, baseFragment.getClass());
                        }
                    }
                }
            }
        }
    }

    /**
     * Required by ColorPickerDialogListener; a dismissed picker needs no handling.
     */
    @Override
    public void onDialogDismissed(int dialogId) {
    }

    /**
     * Lets a fragment take over the save button. Passing null restores the default, which
     * navigates back through onHomeClick.
     */
    public void setSaveClickListener(View.OnClickListener onClickListener) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ImageView save = actionBar.getCustomView().findViewById(R.id.save);

            if (onClickListener == null) {
                onClickListener = this::onHomeClick;
            }

            save.setOnClickListener(onClickListener);
        }
    }

    /**
     * The default toolbar state: back and search shown, save INVISIBLE so it still holds its
     * space. setToolbarState is the opposite state.
     */
    public void showSearchToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            View view = actionBar.getCustomView();

            ImageView back = view.findViewById(R.id.back);
            ImageView save = view.findViewById(R.id.save);
            ImageView search = view.findViewById(R.id.search);

            back.setVisibility(View.VISIBLE);
            search.setVisibility(View.VISIBLE);
            save.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the first visible fragment in the manager's list order, or null when none is
     * visible. Fragments attached without a view by onSearchClick have no view, so they are never
     * returned.
     */
    public final Fragment getCurrentFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The dialogId is ignored; the target is found from the picker's fragment tag instead.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        // The routing tag is the tag that the picker dialog was shown under.
        String tag = null;
        // If several pickers are attached, the last one in the manager's list decides the tag.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ColorPickerDialog) {
                tag = fragment.getTag();
            }
        }

        // the tag has the form "<fragment simple name>|<preference key>"
        String[] split = tag.split("\\|");

        // The tag is split on an escaped pipe because split takes a regex, where a bare | would
        // match the empty string. For example, "ColorSettingsFragment|top_glow" gives
        // "ColorSettingsFragment" and "top_glow". The first part is compared with simple class
        // names, and the target fragment is then looked up by its fully qualified name.
        if (split[0].equals(ColorSettingsFragment.class.getSimpleName())) {
            ColorSettingsFragment colorsFragment = (ColorSettingsFragment) getSupportFragmentManager().findFragmentByTag(ColorSettingsFragment.class.getName());

            if (colorsFragment != null) {
                String key = split[1];
                // Starts at 0, and only "launcher_theme" leaves it at 0. Unknown keys become -1,
                // which reaches the no-op default below. For example, "top_glow" maps to 1 and
                // then to onGradientTopGlowColorChanged.
                int themeColor = 0;

                switch (key) {
                    case "smartspace_color":
                        themeColor = 12;
                        break;
                    case "folder_background":
                        themeColor = 10;
                        break;
                    case "drawer_scroll_indicator":
                        themeColor = 11;
                        break;
                    case "top_glow":
                        themeColor = 1;
                        break;
                    case "bottom_glow":
                        themeColor = 2;
                        break;
                    case "scrim":
                        themeColor = 3;
                        break;
                    case "launcher_theme":
                        break;
                    case "allapps_qsb":
                        themeColor = 4;
                        break;
                    case "dock_indicator":
                        themeColor = 9;
                        break;
                    case "workspace_qsb":
                        themeColor = 5;
                        break;
                    case "dock_background":
                        themeColor = 8;
                        break;
                    case "gicon_qsb_drawer":
                        themeColor = 7;
                        break;
                    case "gicon_qsb":
                        themeColor = 6;
                        break;
                    default:
                        themeColor = -1;
                        break;
                }

                switch (themeColor) {
                    case 0:
                        // The accent is saved first and the swatch updated, then restoreFragments
                        // recreates the activity so the new accent is applied across it. Since
                        // colors is visible, restoreFragments flags it to be reopened.
                        LauncherThemeUtils.saveAccentColor(colorsFragment.getContext(), color);
                        colorsFragment.updatePreferenceColor(color, colorsFragment.launcherAccentColorPref);
                        restoreFragments();
                        break;
                    case 1:
                        colorsFragment.onGradientTopGlowColorChanged(color);
                        break;
                    case 2:
                        colorsFragment.onGradientBottomGlowColorChanged(color);
                        break;
                    case 3:
                        colorsFragment.onCustomDrawerBackgroundColorChanged(color);
                        break;
                    case 4:
                        colorsFragment.onDrawerQsbColorChanged(color);
                        break;
                    case 5:
                        colorsFragment.onWorkspaceQsbColorChanged(color);
                        break;
                    case 6:
                        colorsFragment.onGIconQsbColorChanged(color);
                        break;
                    case 7:
                        colorsFragment.onGIconQsbDrawerColorChanged(color);
                        break;
                    case 8:
                        colorsFragment.onDockBackgroundColorChanged(color);
                        break;
                    case 9:
                        colorsFragment.onDockIndicatorColorChanged(color);
                        break;
                    case 10:
                        colorsFragment.onFolderBackgroundColorChanged(color);
                        break;
                    case 11:
                        colorsFragment.onDrawerScrollIndicatorColorChanged(color);
                        break;
                    case 12:
                        colorsFragment.onSmartspaceColorChanged(color);
                        break;
                    default:
                        break;
                }
            }
        } else if (split[0].equals(IconPreviewFragment.class.getSimpleName())) {
            // Keys from the icon preview are routed to the concrete icon fragment that holds that
            // text color, found by that fragment's own class tag.
            String key = split[1];
            // 0 means the app drawer text color; unrecognised keys become -1 and do nothing.
            int iconTextColor = 0;

            switch (key) {
                case "app_drawer_icon_text_color":
                    break;
                case "dock_icon_text_color":
                    iconTextColor = 1;
                    break;
                case "folder_icon_text_color":
                    iconTextColor = 3;
                    break;
                case "workspace_icon_text_color":
                    iconTextColor = 2;
                    break;
                default:
                    iconTextColor = -1;
                    break;
            }

            switch (iconTextColor) {
                case 0:
                    ((AppDrawerIconFragment) getSupportFragmentManager()
                        .findFragmentByTag(AppDrawerIconFragment.class.getName()))
                        .updateTextColor(color);
                    // Each case returns, ending the method; no code runs after this switch.
                    return;
                case 1:
                    ((DockIconFragment) getSupportFragmentManager().findFragmentByTag(DockIconFragment.class.getName())).updateTextColor(color);
                    return;
                case 2:
                    ((WorkspaceIconFragment) getSupportFragmentManager().findFragmentByTag(WorkspaceIconFragment.class.getName())).updateTextColor(color);
                    return;
                case 3:
                    ((FolderIconFragment) getSupportFragmentManager().findFragmentByTag(FolderIconFragment.class.getName())).updateTextColor(color);
                    return;
                default:
                    return;
            }
        } else if (split[0].equals(IconographyFragment.class.getSimpleName())) {
            String iconShapeColorMode = split[1];

            // Only the color shape mode reacts; any other mode in the tag is ignored.
            if (iconShapeColorMode.equals("pref_draw_icon_shape_color_mode_color")) {
                ((IconographyFragment) getSupportFragmentManager().findFragmentByTag(IconographyFragment.class.getName())).updateColorPreview(color);
            }
        }

    }

    /**
     * The first click after a settings activity is created loads every searchable fragment so
     * their preferences can be indexed. Every click then opens the search screen.
     */
    public void onSearchClick(View view) {
        if (ProjektLauncher.loadFragments) {
            // The flag is cleared before loading, so repeated clicks skip the load. onDestroy sets
            // it back.
            ProjektLauncher.loadFragments = false;
            try {
                // A no-argument Handler binds to the current thread's Looper, here the main
                // thread. Posted runnables run after this click handler returns.
                Handler handler = new Handler();
                // One bundle is shared by every loaded fragment, all flagged as a preference-load
                // start.
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_preference_load_start", true);

                for (Class clazz : fragmentClasses) {
                    // If one class fails to instantiate, the catch below ends the whole loop, so
                    // the remaining classes are not loaded. The flag stays false, so no retry
                    // happens in this activity.
                    Fragment baseFragment = (Fragment) clazz.newInstance();
                    String tag = baseFragment.getClass().getName();

                    baseFragment.setArguments(bundle);

                    FragmentManager fragmentManager = getSupportFragmentManager();

                    // added without a container view
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Without a container the fragment has no view, so it is attached only to
                    // build its preferences. commitNow makes it attached before the load runnable
                    // is posted.
                    transaction.add(baseFragment, tag);
                    transaction.commitNow();

                    // Runnables on one handler run first in, first out, so registration follows
                    // the order of fragmentClasses and decides which fragment owns a shared
                    // preference.
                    handler.post(() -> registerPreferences(baseFragment));
                }


            } catch (InstantiationException | IllegalAccessException e) {
                // The failure is logged and the search screen still opens, with whatever was
                // registered before the failure.
                Log.e(TAG, "failed to load fragment", e);
            }
        }
        // showFragment first applies the default toolbar. setToolbarState must run after it, or
        // back and search would be shown again.
        showFragment(this, new SettingsSearchFragment(), false);
        setToolbarState(false);
    }

    /**
     * Maps a fragment's simple class name to a toolbar title string. Several interface-related
     * fragments share one title, and unlisted names, such as the search fragment, leave the
     * current title. For example, "GridsFragment" gives the grids subcategory title.
     */
    public final void updateTitle(String simpleName) {
        String title = null;

        if (simpleName.equals(LauncherSettingsFragment.class.getSimpleName())) {
            title = getString(R.string.settings_toolbar);
        } else if (simpleName.equals(ColorSettingsFragment.class.getSimpleName())) {
            title = getString(R.string.home_category_theme_subcategory_colors);
        } else if (simpleName.equals(IconographyFragment.class.getSimpleName())) {
            title = getString(R.string.home_category_theme_subcategory_iconography);
        } else if (simpleName.equals(FontSettingsFragment.class.getSimpleName())) {
            title = getString(R.string.home_category_theme_subcategory_typography);
        } else if (simpleName.equals(GridsFragment.class.getSimpleName())) {
            title = getString(R.string.home_category_layout_subcategory_grids);
        } else if (simpleName.equals(InterfaceSettingsFragment.class.getSimpleName())
                || simpleName.equals(WallpaperDimmerSettingsFragment.class.getSimpleName())
                || simpleName.equals(AppearanceSettingsFragment.class.getSimpleName())
                || simpleName.equals(DockPreferencesFragment.class.getSimpleName())) {
            title = getString(R.string.home_category_layout_subcategory_interface);
        } else if (simpleName.equals(IntegrationsFragment.class.getSimpleName())) {
            title = getString(R.string.home_category_integrations);
        } else if (simpleName.equals(WidgetsFragment.class.getSimpleName())) {
            title = getString(R.string.home_category_layout_subcategory_widgets);
        } else if (simpleName.equals(AnimationsFragment.class.getSimpleName())) {
            title = getString(R.string.home_category_behaviour_subcategory_animations);
        } else if (simpleName.equals(GesturesFragment.class.getSimpleName())) {
            title = getString(R.string.home_category_behaviour_subcategory_gestures);
        } else if (simpleName.equals(BehaviourFragment.class.getSimpleName())) {
            title = getString(R.string.home_category_behaviour_subcategory_behaviour);
        } else if (simpleName.equals(DebuggingSettingsFragment.class.getSimpleName())) {
            title = getString(R.string.home_category_advanced_subcategory_debugging);
        } else if (simpleName.equals(PagesFragment.class.getSimpleName())) {
            title = getString(R.string.pages_overview_customization);
        } else if (simpleName.equals(HideAppsFragment.class.getSimpleName())
                || simpleName.equals(HiddenAppsFragment.class.getSimpleName())) {
            title = getString(R.string.pref_pages_hide_apps_title);
        } else if (simpleName.equals(BiometricsFragment.class.getSimpleName())) {
            title = getString(R.string.pref_biometrics_per_app);
        }

        if (title != null) {
            titleView.setText(title);
        }
    }

    /**
     * Handles back in three cases. On the main list it sends the user to the home screen, leaving
     * this activity alive. With no main list in the manager, as when opened straight to
     * integrations or widgets, it finishes every activity in the task. Otherwise it pops the top
     * screen.
     */
    @Override
    public void onBackPressed() {
        // Restores the default toolbar that search mode changed.
        showSearchToolbar();

        FragmentManager fragmentManager = getSupportFragmentManager();

        LauncherSettingsFragment launcherSettingsFragment = (LauncherSettingsFragment) fragmentManager.findFragmentByTag(LauncherSettingsFragment.class.getName());

        // Compares by reference. If no fragment is visible and the main list is absent, both sides
        // are null and this first branch is taken.
        if (getCurrentFragment() == launcherSettingsFragment) {
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        } else if (launcherSettingsFragment == null) {
            finishAffinity();
        } else {
            // Back titles the page it lands on: a subpage keeps the title of the page it was
            // opened from, and a search result opens a subpage straight from the main list.
            getOnBackPressedDispatcher().onBackPressed();
            if (getCurrentFragment() != null) {
                updateTitle(getCurrentFragment().getClass().getSimpleName());
            }
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping before super makes resources, and so every getString here, use the locale
        // chosen by LocaleContextUtils.
        super.attachBaseContext(LocaleContextUtils.wrapWithLocale(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Theme and accent are re-applied for configuration changes this activity handles without
        // being recreated.
        themeDelegate.applyTheme();
        themeDelegate.applyAccent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Settings need the running launcher's state, so without it the activity hands off to the
        // launcher and closes.
        boolean missingState = LauncherAppState.INSTANCE == null
                || LauncherAppState.INSTANCE.launcher == null
                || LauncherAppState.INSTANCE.launcher.getDeviceProfile() == null;
        if (missingState) {
            // Saved state is dropped so that super.onCreate does not restore fragments that would
            // need the missing launcher state.
            savedInstanceState = null;
        }

        // super.onCreate must run even on the early-exit path, because the framework requires it.
        super.onCreate(savedInstanceState);
        if (missingState) {
            startActivity(new Intent(this, ProjektLauncher.class));
            finish();
            return;
        }

        // True means nothing in the intent chose a screen, so the main settings list is shown.
        boolean launchColorFragment = true;

        themeDelegate = new ThemeHelper(this);
        // Theme and accent are applied before setContentView so the layout inflates with them.
        themeDelegate.applyTheme();
        themeDelegate.applyAccent();

        setContentView(R.layout.settings_activity);

        AppPreferences ap = new AppPreferences(this);

        // These preference keys come from Strings.get ids. The dialog below depends on one flag
        // being set while the other is not.
        boolean purchaseChecked = ap.prefs.getBoolean(Strings.get(5593487521940508243L), false);

        if (purchaseChecked && !ap.prefs.getBoolean(Strings.get(5593487328666979923L), false)) {
            SharedPreferences.Editor prefsEditor = ap.prefs.edit();
            prefsEditor.remove(Strings.get(5593487242767634003L));
            prefsEditor.putBoolean(Strings.get(5593487281422339667L), true);
            // commit writes synchronously, before the dialog appears.
            prefsEditor.commit();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.pro_purchase_verified);
            builder.setMessage(R.string.pro_purchase_verified_message);
            builder.setPositiveButton(R.string.ok, this::onOpenPlayStoreClick);
            builder.setNegativeButton(R.string.later, SettingsActivity::dismissDialog);
            builder.show();
        }

        boolean showVerificationError = ap.prefs.getBoolean(Strings.get(5593487470400900691L), false);
        if (showVerificationError) {
            // The error flag is cleared before the dialog is shown. The dialog cannot be
            // cancelled, so the user must tap retry.
            ap.setLicenseError(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.plus_verification_error_title);
            builder.setMessage(R.string.plus_verification_error_message);
            builder.setPositiveButton(R.string.retry, SettingsActivity::dismissAndRestart);
            builder.setCancelable(false);
            builder.show();
        }

        boolean showPurchaseFailedError = ap.prefs.getBoolean(Strings.get(5593488222020177491L), false);
        if (showPurchaseFailedError) {
            // The failure flag is cleared first, so this dialog appears once per recorded failure.
            ap.setLicenseInvalid(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.plus_verification_failed_title);
            builder.setMessage(R.string.plus_verification_failed_message);
            builder.setPositiveButton(R.string.ok, SettingsActivity::dismissOnly);
            builder.setCancelable(false);
            builder.show();
        }

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Each required toolbar view is checked in turn, and missingId records the id of the view
            // being checked. If any lookup fails, the exception names exactly that missing view,
            // and the break is reached only when all six exist.
            toolbar:
            {
                ConnectivityUtils.themeActionBar(this, actionBar);
                // The container is passed only for layout parameters. attachToRoot is false
                // because the view is installed as the action bar's custom view below.
                View view = getLayoutInflater().inflate(R.layout.settings_toolbar, findViewById(R.id.action_bar_container), false);
                int missingId = R.id.back;
                ImageView back = view.findViewById(R.id.back);

                if (back != null) {
                    missingId = R.id.save;
                    ImageView save = view.findViewById(R.id.save);

                    if (save != null) {
                        missingId = R.id.search;
                        ImageView search = view.findViewById(R.id.search);
                        if (search != null) {
                            missingId = R.id.subtitle;

                            TextView subtitle = view.findViewById(R.id.subtitle);
                            if (subtitle != null) {
                                missingId = R.id.title;
                                TextView title = view.findViewById(R.id.title);
                                if (title != null) {
                                    missingId = R.id.title_container;

                                    LinearLayout titleContainer = view.findViewById(R.id.title_container);
                                    if (titleContainer != null) {
                                        // The toolbar layout's root must be a LinearLayout, or
                                        // this cast throws.
                                        LinearLayout linearLayout = (LinearLayout) view;

                                        // Without the show-custom-view display option, the
                                        // inflated toolbar would not appear.
                                        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                                        actionBar.setCustomView(linearLayout);

                                        titleView = title;

                                        title.setOnLongClickListener(this::onTitleLongClick);

                                        back.setOnClickListener(this::onBackClick);
                                        // Save initially acts as back; fragments replace this
                                        // through setSaveClickListener.
                                        save.setOnClickListener(this::onUpClick);
                                        search.setOnClickListener(this::onSearchClick);
                                        break toolbar;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null, because the success path breaks out of
                // the labelled block.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
        }

        // A recreated activity gets its screens back from the saved state. They are dropped, as
        // the intent below builds them anew, so that none is shown twice.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // Launch routing in priority order: the external integration-config action, then the
        // widgets extra, then the colors extra, then the default main list.
        Intent intent = getIntent();

        if (intent != null) {

            if ("ninja.sesame.app.action.CONFIG_INTEGRATION".equals(intent.getAction())) {
                IntegrationsFragment integrationsFragment = new IntegrationsFragment();

                // first_run is passed through from the caller's intent into the integrations
                // screen's arguments.
                showFragment(this, integrationsFragment, intent.getBooleanExtra("first_run", false));

                // do not show the default section
                launchColorFragment = false;
            } else if (intent.getBooleanExtra("launch_widgets_fragment", false)) {
                WidgetsFragment widgetsFragment = new WidgetsFragment();
                // With this extra, onPause finishes the task's activities, so this screen does not
                // stay in the background.
                showFragment(this, widgetsFragment, false);

                // do not show the default section
                launchColorFragment = false;
            } else if (intent.getBooleanExtra("launch_color_fragment", false)) {
                LauncherSettingsFragment launcherSettingsFragment = new LauncherSettingsFragment();
                showFragment(this, launcherSettingsFragment, false);

                ColorSettingsFragment colorsFragment = new ColorSettingsFragment();
                // Pushed after the main list, so back from colors lands on the main list. The
                // title ends as the colors title.
                showFragment(this, colorsFragment, false);

                // do not show the default section
                launchColorFragment = false;
            }
        }

        if (launchColorFragment) {
            LauncherSettingsFragment launcherSettingsFragment = new LauncherSettingsFragment();
            showFragment(this, launcherSettingsFragment, false);
        }

        // onResume sets this back to false.
        ProjektLauncher.settingsOpen = true;
    }

    @Override
    public void onDestroy() {
        // Clearing here stops the static map from holding preferences of a destroyed activity
        // across a recreate; the next settings activity's first search loads them again.
        preferenceOwners.clear();
        // Lets the next onSearchClick load and register the fragments again into the now empty
        // map.
        ProjektLauncher.loadFragments = true;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // unregister the reload receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reloadReceiver);

        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("launch_widgets_fragment", false)) {
            // Runs on every pause of a widgets-launched activity, including one caused by another
            // activity coming forward.
            finishAffinity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeats onCreate's check, because the launcher state can disappear while this activity
        // is paused.
        boolean missingState = LauncherAppState.INSTANCE == null
                || LauncherAppState.INSTANCE.launcher == null
                || LauncherAppState.INSTANCE.launcher.getDeviceProfile() == null;
        if (missingState) {
            startActivity(new Intent(this, ProjektLauncher.class));
            finish();
            return;
        }

        // Re-applied in case the accent changed while the activity was not in the foreground.
        themeDelegate.applyAccent();

        ProjektLauncher.settingsOpen = false;

        // register the reload receiver
        IntentFilter filter = new IntentFilter("projekt.launcher.activity.action.RELOAD");
        // Paired with the unregister in onPause, so the receiver is registered at most once at a
        // time.
        LocalBroadcastManager.getInstance(this).registerReceiver(reloadReceiver, filter);
    }

    /**
     * Back and search are hidden either way, invisible with showSearch and gone without it, and
     * only the save button is made visible.
     */
    public void setToolbarState(boolean showSearch) {
        int visibility;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            View view = actionBar.getCustomView();

            ImageView back = view.findViewById(R.id.back);
            ImageView save = view.findViewById(R.id.save);
            ImageView search = view.findViewById(R.id.search);

            if (showSearch) {
                visibility = View.INVISIBLE;
            } else {
                visibility = View.GONE;
            }
            // INVISIBLE keeps each button's space in the toolbar row, while GONE gives it up.
            back.setVisibility(visibility);
            search.setVisibility(showSearch ? View.INVISIBLE : View.GONE);
            // Save is the only visible button in this state; its action comes from
            // setSaveClickListener.
            save.setVisibility(View.VISIBLE);
        }
    }
}
