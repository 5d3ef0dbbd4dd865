/*
 * Shows a row of up to four app icons above a preference list so the user can see how icon
 * settings look as they change them. onCreateView inserts the preview header at the top of the
 * list and starts IconLoadTask, which collects launchable activities off the UI thread and then
 * hands them to populatePreview on it. populatePreview shuffles the loaded apps and builds fresh
 * icons, fading out any that are already shown. refreshIcons rebuilds the shown icons in place
 * whenever a watched preference changes; the listener is only registered between onResume and
 * onPause. The extendingClass tag picks which style method runs, and the action bar's elevation is
 * zeroed while the screen is shown.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.UserHandle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.preference.PreferenceFragmentCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

public abstract class IconPreviewFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreateView; createPreviewIcon inflates with it, so no icon can be built before
     * the view is created.
     */
    public Context context;
    /**
     * Read by the four style methods for the custom toggles, sizes, scales and colors.
     */
    public final DataStore settings = App.getDataStore();
    /**
     * The preferences this fragment listens to for changes.
     */
    public final SharedPreferences sharedPreferences = App.getPreferences();
    /**
     * Filled only by IconLoadTask.onPostExecute; populatePreview shuffles it in place, so its
     * order changes on every call.
     */
    public final List<AppInfoItem> apps = new ArrayList<>();

    public LinearLayout previewContainer;
    /**
     * Compared against the four tags below to choose a style method; the empty default matches
     * none, so icons keep only the text color set in createPreviewIcon.
     */
    public String extendingClass = "";
    /**
     * Stays 0 when the activity has no action bar, since it is only assigned inside that null
     * check.
     */
    public float elevation;
    /**
     * Scales both the preview header's height and each preview icon's width.
     */
    public float cellHeightScale;

    /**
     * Each tag is a subclass's simple name and is matched with equals against extendingClass.
     */
    public static final String
            appDrawerTag = AppDrawerIconFragment.class.getSimpleName(),
            dockTag = DockIconFragment.class.getSimpleName(),
            workspaceTag = WorkspaceIconFragment.class.getSimpleName(),
            folderTag = FolderIconFragment.class.getSimpleName();

    /**
     * No preferences are added here; the list under the preview comes from super.onCreateView.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // extendingClass is only ever set from this saved-state key; without it the tag stays
        // empty and no custom styling is applied.
        if (savedInstanceState.containsKey("bundle_extending_class"))
            extendingClass = savedInstanceState.getString("bundle_extending_class");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = getContext();

        // Remove elevation
        ActionBar appBarController =
                ((SettingsActivity) getActivity()).getSupportActionBar();
        if (appBarController != null) {
            // The bar's current elevation is saved before being cleared; onStart clears it again
            // and onPause restores that saved value.
            elevation = appBarController.getElevation();
            appBarController.setElevation(0);
        }

        Resources res = getResources();
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true so a referenced value is followed to the float stored in the
        // dimension resource, which getFloat then reads.
        res.getValue(R.dimen.config_iconPreviewCellHeightScaleFactor, typedValue, true);
        cellHeightScale = typedValue.getFloat();

        // Inflate and set the layout for the controller
        View previewView = inflater.inflate(R.layout.icon_preview_container, null, false);
        TextView text = previewView.findViewById(R.id.icon_preview_text);
        ImageView icon = previewView.findViewById(R.id.icon_randomize_icon);
        // Re-check the preview grid
        icon.setOnClickListener(this::onRandomizeButtonClick);

        // Add the preview
        previewContainer = previewView.findViewById(R.id.icon_preview_container);
        // Tint the header text and the randomize button with the theme colors
        text.setTextColor(ThemeUtils.getAttrColor(context, R.attr.colorAccent));
        icon.setColorFilter(ThemeUtils
                .getAttrColor(context, android.R.attr.textColorPrimary));
        // Gives the header the elevation the action bar had, so the shadow now sits under the
        // preview.
        previewView.setElevation(elevation);

        // The preference list's own view is cast to ViewGroup so the header can be inserted into
        // it.
        ViewGroup listContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        int iconSize = LauncherAppState
                .INSTANCE.launcher.getDeviceProfile().iconSizePx;
        // For example an icon size of 100px and a scale of 1.5 give a 150px tall header; the cast
        // truncates any fraction.
        int previewSize = (int) (iconSize * cellHeightScale);
        previewView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, previewSize));

        // The task gets the progress bar so it can hide it when loading ends; the first icons
        // appear only after that.
        new IconLoadTask(previewView.findViewById(R.id.progress_bar), this).execute();

        // Adds an icon preview to the top of the preference fragment's views
        listContainer.addView(previewView, 0);
        return listContainer;
    }

    @Override
    public void onStart() {
        super.onStart();
        ActionBar appBarController =
                ((SettingsActivity) getActivity()).getSupportActionBar();
        if (appBarController != null) {
            appBarController.setElevation(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so changes are only heard while
        // the screen is in front.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restyles the shown icons with any values that changed while the screen was paused.
        refreshIcons();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registered again in onResume, so setting changes refresh the preview while it is shown.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        ActionBar appBarController =
                ((SettingsActivity) getActivity()).getSupportActionBar();
        if (appBarController != null) {
            appBarController.setElevation(elevation);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every listed key falls through to the same refresh; any other key is ignored.
        switch (key) {
            // Global
            case "pref_enable_custom_icon_text_color":
            case "pref_enable_custom_dock_icon_text_color":
            case "pref_enable_custom_workspace_icon_text_color":
            case "pref_enable_custom_folder_tweaks":
            case "pref_enable_icon_multiple_lines":
            case "pref_enable_icon_multiple_lines_workspace":
            case "pref_enable_icon_multiple_lines_folder":
            case "pref_enable_app_drawer_label_label":
                // Enable/Disable titles
            case "pref_enable_dock_icon_text":
            case "pref_enable_workspace_icon_text":
            case "pref_enable_folder_icon_text":
                // Text scale
            case "pref_custom_icon_text_scale":
            case "pref_custom_dock_icon_text_scale":
            case "pref_custom_workspace_icon_text_scale":
            case "pref_custom_folder_icon_text_scale":
                // Text color
            case "pref_custom_icon_text_color":
            case "pref_custom_dock_icon_text_color":
            case "pref_custom_workspace_icon_text_color":
            case "pref_custom_folder_icon_text_color":
                // Text color toggle
            case "pref_custom_icon_text_color_toggle":
            case "pref_custom_dock_icon_text_color_toggle":
            case "pref_custom_workspace_icon_text_color_toggle":
            case "pref_custom_folder_icon_text_color_toggle":
                // Icon size
            case "pref_custom_icon_size":
            case "pref_custom_dock_icon_size":
            case "pref_custom_workspace_icon_size":
            case "pref_custom_folder_icon_size":

                // Only restyles the icons already shown; it does not reshuffle or pick new apps.
                refreshIcons();
                break;
        }
    }

    public final void populatePreview() {
        // First shuffle the list
        Collections.shuffle(apps);
        IconPackManager iconPackManager = LauncherAppState.INSTANCE.iconPackManager;
        // Counted once before the loop so icons added during a first fill do not switch later
        // positions to the replace branch.
        int numCurrentShowing = previewContainer.getChildCount();

        // Takes the first four entries of the freshly shuffled list, or as many as are loaded; before
        // the load has finished the list is empty and nothing is shown.
        for (int i = 0; i < Math.min(4, apps.size()); i++) {
            AppInfoItem item = apps.get(i);
            final BubbleTextView icon = createPreviewIcon();
            // Starts invisible so either branch below can fade it in.
            icon.setAlpha(0f);

            // The icon-pack drawable is fetched once per app and kept on the item, so later
            // shuffles reuse the bitmap.
            if (item.iconBitmap == null) {
                item.iconBitmap = IconPackUtils.toBitmap(iconPackManager.getDrawableIconForPackage(item.componentName));
            }
            icon.applyItemInfo(item);
            icon.setOnClickListener(this::onPreviewIconClick);

            // Apply custom fragment style settings
            if (extendingClass != null) {
                if (appDrawerTag.equals(extendingClass)) {
                    styleAppDrawerIcon(icon);
                } else if (dockTag.equals(extendingClass)) {
                    styleDockIcon(icon);
                } else if (workspaceTag.equals(extendingClass)) {
                    styleWorkspaceIcon(icon);
                } else if (folderTag.equals(extendingClass)) {
                    styleFolderIcon(icon);
                }
            }

            // If icons have already been loaded then animate.
            if (numCurrentShowing > 0) {
                View oldView = previewContainer.getChildAt(i);
                oldView.animate().alpha(0f).setDuration(250).withEndAction(
                        () -> animateIconReplace(oldView, icon)).start();
            } else {
                previewContainer.addView(icon);
                icon.animate().alpha(1f).setDuration(250).start();
            }
        }
    }

    /**
     * Removes the faded icon and appends the new one at the end of the container rather than at
     * the old icon's index, then fades it in over 250ms.
     */
    public void animateIconReplace(View oldView, BubbleTextView newIcon) {
        previewContainer.removeView(oldView);
        previewContainer.addView(newIcon);
        newIcon.animate().alpha(1f).setDuration(250).start();
    }

    public final BubbleTextView createPreviewIcon() {
        DeviceProfile defaultProfile = LauncherAppState.INSTANCE
                .launcher.getDeviceProfile();
        int padding = defaultProfile.iconPadding;
        // With a scale of 2.0, an icon size of 100 and padding of 10 this gives 2.0 / 2 * (100 +
        // 20) = 120; the value is used as the icon's width, with height left to wrap its content.
        int height = (int) (cellHeightScale / 2.0f * (defaultProfile.iconSizePx + (padding * 2)));

        // Inflate the preview icon
        BubbleTextView view = (BubbleTextView) View.inflate(context, R.layout.icon_preview_icon,
                null);
        view.setTextColor(getTextColor());
        view.setLayoutParams(new LinearLayout.LayoutParams(height, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    // Loads the launchable apps off the UI thread
    public static class IconLoadTask extends AsyncTask<Void, Void, Void> {

        public final WeakReference<IconPreviewFragment> fragmentRef;
        public final WeakReference<View> viewRef;
        // Filled off the UI thread and handed to the fragment's list on it, in onPostExecute.
        public final List<AppInfoItem> loaded = new ArrayList<>();

        public IconLoadTask(View view, IconPreviewFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            viewRef = new WeakReference<>(view);
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Populate the app list used by the preview grid
            IconPreviewFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // The activity list comes from ConnectivityUtils using the fragment's context; if
                // the fragment is already gone nothing is loaded.
                List<LauncherActivityInfo> activities = ConnectivityUtils
                        .getOtherLauncherActivities(fragment.getContext());
                UserHandle user = android.os.Process.myUserHandle();
                for (LauncherActivityInfo app : activities) {
                    ItemInfo appInfo = new AppInfoItem(app);
                    // The label is copied into the title so the preview icon has text to show.
                    appInfo.title = app.getLabel();
                    loaded.add((AppInfoItem) appInfo);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Make the loading icon go away
            View view = viewRef.get();
            if (view != null) {
                // The progress bar is hidden even when the fragment is gone or detached.
                view.setVisibility(View.GONE);
            }

            IconPreviewFragment fragment = fragmentRef.get();
            // A fragment that is no longer added does not fill its preview.
            if (fragment != null && fragment.isAdded()) {
                // A recreated view loads again, so its apps replace the earlier load's.
                fragment.apps.clear();
                fragment.apps.addAll(loaded);
                // Builds the first set of preview icons from the new list.
                refreshPreview(fragment);
            }
        }
    }

    /**
     * Static entry point the load task uses to fill the preview.
     */
    public static void refreshPreview(IconPreviewFragment fragment) {
        fragment.populatePreview();
    }

    /**
     * Tapping any preview icon reshuffles and rebuilds the whole row.
     */
    public void onPreviewIconClick(View view) {
        // Re-check the preview grid
        populatePreview();
    }

    /**
     * Does the same as tapping an icon: a new random pick of up to four apps.
     */
    public void onRandomizeButtonClick(View view) {
        // Re-check the preview grid
        populatePreview();
    }

    // App drawer specific preferences styling
    public final void styleAppDrawerIcon(BubbleTextView icon) {
        // With the toggle off only the theme text color is applied; size, label and line settings
        // are left at their defaults.
        if (!settings.isCustomIconTextColorEnabled()) {
            icon.setTextColor(getTextColor());
        } else {
            // The custom size is scaled by the icon's own iconScale, so a size of 50 with an
            // iconScale of 1.2 gives 60; the cast truncates.
            icon.setIconSize((int) (settings.getCustomIconSize() * icon.iconScale));

            boolean enableTitle = settings.isDrawerLabelEnabled();
            if (enableTitle) {
                // Standard title size unless toggled
                icon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        (int) (settings.getCustomIconTextScale() * icon.textScale));
                int textColor = settings.getCustomIconTextColor();
                // A stored color of -1 means no custom color, so the theme color is used.
                icon.setTextColor((textColor == -1)
                        ? getTextColor() : textColor);

                boolean enableMultipleLines = settings.isCustomIconTextColorEnabled()
                        && settings.prefs.getBoolean("pref_enable_icon_multiple_lines", false);
                icon.setSingleLine(!enableMultipleLines);
                // Two lines at most when multiple lines are on, otherwise one.
                icon.setMaxLines(enableMultipleLines ? 2 : 1);
            }
            icon.setTextVisibility(enableTitle, true);
            // Re-applied so the item is drawn again with the new size and text settings.
            icon.applyItemInfo(icon.itemInfo);
        }
    }

    // Dock specific preferences styling
    public final void styleDockIcon(BubbleTextView icon) {
        // When the toggle is off the label is hidden as well.
        if (!settings.isCustomDockIconTextColorEnabled()) {
            icon.setTextColor(getTextColor());
            icon.setTextVisibility(false, true);
        } else {
            // Same size rule as the app drawer, using the dock's custom size; the dock has no
            // multiple-line option.
            icon.setIconSize((int) (settings.getCustomDockIconSize() * icon.iconScale));
            boolean enableTitle = settings.isDockIconTextEnabled();
            if (enableTitle) {
                // Standard title size unless toggled
                icon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        (int) (settings.getCustomDockIconTextScale() * icon.textScale));
                int textColor = settings.getCustomDockIconTextColor();
                icon.setTextColor((textColor == -1)
                        ? getTextColor() : textColor);
            }
            // The title visibility is applied whether or not the title is on, so a turned-off
            // title is hidden.
            icon.setTextVisibility(enableTitle, true);
            icon.applyItemInfo(icon.itemInfo);
        }
    }

    // Workspace specific preferences styling
    public final void styleWorkspaceIcon(BubbleTextView icon) {
        // Same flow as the app drawer styling, with the workspace toggle, size, scale, color and
        // multiple-line key.
        if (!settings.isCustomWorkspaceIconTextColorEnabled()) {
            icon.setTextColor(getTextColor());
        } else {
            icon.setIconSize((int) (settings.getCustomWorkspaceIconSize() * icon.iconScale));

            boolean enableTitle = settings.isWorkspaceIconTextEnabled();
            if (enableTitle) {
                // Standard title size unless toggled
                icon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        (int) (settings.getCustomWorkspaceIconTextScale() * icon.textScale));
                int textColor = settings.getCustomWorkspaceIconTextColor();
                icon.setTextColor((textColor == -1)
                        ? getTextColor() : textColor);

                boolean enableMultipleLines = settings.isCustomWorkspaceIconTextColorEnabled()
                        && settings.prefs.getBoolean("pref_enable_icon_multiple_lines_workspace", false);
                icon.setSingleLine(!enableMultipleLines);
                icon.setMaxLines(enableMultipleLines ? 2 : 1);
            }
            icon.setTextVisibility(enableTitle, true);
            icon.applyItemInfo(icon.itemInfo);
        }
    }

    // Folder specific preferences styling
    public final void styleFolderIcon(BubbleTextView icon) {
        // Only the folder tweaks toggle gates all of the folder styling here.
        if (!settings.isCustomFolderTweaksEnabled()) {
            icon.setTextColor(getTextColor());
        } else {
            icon.setIconSize((int) (settings.getCustomFolderIconSize() * icon.iconScale));

            // The folder title defaults to shown when its preference has never been set.
            boolean enableTitle = settings.isCustomFolderTweaksEnabled()
                    ? settings.prefs.getBoolean("pref_enable_folder_icon_text", true)
                    : true;
            if (enableTitle) {
                // Standard title size unless toggled
                icon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        (int) (LauncherAppState.INSTANCE
                                .launcher.getDeviceProfile().folderTextSize
                                * settings.getCustomFolderIconTextScale()));

                int textColor = settings.getCustomFolderIconTextColor();
                icon.setTextColor((textColor == -1)
                        ? getTextColor() : textColor);
                // Multiple lines come from a settings method rather than a raw preference key.
                boolean enableMultipleLines = settings.isFolderMultipleLinesEnabled();

                icon.setSingleLine(!enableMultipleLines);
                icon.setMaxLines(enableMultipleLines ? 2 : 1);
            }
            icon.setTextVisibility(enableTitle, true);
            icon.applyItemInfo(icon.itemInfo);
        }
    }

    // Re-creates the preview icons with the current settings
    public final void refreshIcons() {
        // Does nothing before the view exists or after it is destroyed.
        if (getView() != null) {
            LinearLayout iconContainer = getView().findViewById(R.id.icon_preview_container);
            int numChildren = iconContainer.getChildCount();

            for (int i = 0; i < numChildren; i++) {

                View view = iconContainer.getChildAt(i);

                // Children that are not BubbleTextView, if any, are skipped and left in place.
                if (view instanceof BubbleTextView) {

                    BubbleTextView oldView = (BubbleTextView) view;
                    // A fresh icon is built so the current width and theme color are applied
                    // before styling.
                    BubbleTextView newView = createPreviewIcon();

                    // Label, item, content description and tap are copied from the old icon so
                    // the rebuilt preview shows the same app and reshuffles as before.
                    newView.setText(oldView.getText());
                    newView.applyItemInfo(oldView.itemInfo);
                    newView.setContentDescription(oldView.getContentDescription());
                    newView.setOnClickListener(this::onPreviewIconClick);

                    // Apply custom fragment style settings
                    if (extendingClass != null) {
                        if (appDrawerTag.equals(extendingClass)) {
                            styleAppDrawerIcon(newView);
                        } else if (dockTag.equals(extendingClass)) {
                            styleDockIcon(newView);
                        } else if (workspaceTag.equals(extendingClass)) {
                            styleWorkspaceIcon(newView);
                        } else if (folderTag.equals(extendingClass)) {
                            styleFolderIcon(newView);
                        }
                    }

                    // Re-apply the item info with the new style
                    newView.applyItemInfo(newView.itemInfo);

                    iconContainer.removeView(oldView);
                    // Inserted at the same index so the row keeps its order and each app stays in
                    // its slot.
                    iconContainer.addView(newView, i);
                }
            }
        }
    }

    //  Returns the theme default text color
    public final int getTextColor() {
        // A light theme always gets the dark workspace text color, checked first.
        if (LauncherThemeUtils.getThemePreference(
                getContext()) == ThemeMode.LIGHT) {
            return getResources().getColor(R.color.workspace_text_color_dark);
        }
        // Otherwise the workspace text color attribute is read from the running launcher's theme.
        if (LauncherAppState.INSTANCE != null
                && LauncherAppState.INSTANCE.launcher != null) {
            return ThemeUtils.getAttrColor(LauncherAppState.INSTANCE
                            .launcher, R.attr.workspaceTextColor);
        }
        // Falls back to 0, a fully transparent color, when no launcher is available.
        return 0;
    }
}
