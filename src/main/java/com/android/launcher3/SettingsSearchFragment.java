/*
 * Provides a search screen inside SettingsActivity. onCreateOptionsMenu installs a SearchView
 * whose text changes reach onQueryTextChange. That method keeps the entries of
 * SettingsActivity.preferenceOwners whose title contains the query, ignoring case, and drops
 * preferences listed in the launcher's hiddenPreferences. It feeds the result into
 * SearchResultAdapter through a DiffUtil pass. Each row shows a preference's title and icon, with
 * a summary looked up in fragmentTitles for its owning class. Tapping a row pops this fragment off
 * the back stack and opens a new instance of that class.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.fragments.behaviour.GesturesFragment;

public class SettingsSearchFragment extends Fragment implements
        SearchView.OnQueryTextListener {

    public static final String TAG = SettingsSearchFragment.class.getSimpleName();
    /**
     * Keyed by fully qualified class name; onBindViewHolder uses the mapped string as a row's
     * summary, and a class missing from the map falls back to its simple name.
     */
    public static Map<String,Integer> fragmentTitles;
    public SearchView searchView;
    /**
     * Set in onCreateView; onQueryTextChange reads recyclerView, notFoundContainer and adapter, so
     * it relies on onCreateView having run first.
     */
    public RecyclerView recyclerView;
    public SearchResultAdapter adapter;
    public LinearLayout notFoundContainer;

    static {
        fragmentTitles = new HashMap<>();
        fragmentTitles.put(IconographyFragment.class.getName(),      R.string.home_category_theme_subcategory_iconography);
        fragmentTitles.put(ColorSettingsFragment.class.getName(),           R.string.home_category_theme_subcategory_colors);
        fragmentTitles.put(FontSettingsFragment.class.getName(),   R.string.home_category_theme_subcategory_typography);
        fragmentTitles.put(GridsFragment.class.getName(),            R.string.home_category_layout_subcategory_grids);
        fragmentTitles.put(InterfaceSettingsFragment.class.getName(),      R.string.home_category_layout_subcategory_interface);
        fragmentTitles.put(DockPreferencesFragment.class.getName(),        R.string.section_dock);
        fragmentTitles.put(WallpaperDimmerSettingsFragment.class.getName(), R.string.section_desktop);
        fragmentTitles.put(AppearanceSettingsFragment.class.getName(),  R.string.section_drawer);
        fragmentTitles.put(IntegrationsFragment.class.getName(),   R.string.home_category_integrations);
        fragmentTitles.put(WidgetsFragment.class.getName(),      R.string.home_category_layout_subcategory_widgets);
        fragmentTitles.put(AnimationsFragment.class.getName(),     R.string.home_category_behaviour_subcategory_animations);
        fragmentTitles.put(GesturesFragment.class.getName(),       R.string.home_category_behaviour_subcategory_gestures);
        fragmentTitles.put(BehaviourFragment.class.getName(),      R.string.home_category_behaviour_subcategory_behaviour);
        fragmentTitles.put(BackupResetActivity.class.getName(),     R.string.home_category_backup_reset_subcategory_backup_reset);
        fragmentTitles.put(DebuggingSettingsFragment.class.getName(),      R.string.home_category_advanced_subcategory_debugging);
    }

    /**
     * Holds no cached views; onBindViewHolder looks up the title, summary and icon views by id on
     * every bind.
     */
    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public SearchViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Shows the title again when the view goes away, then calls the superclass implementation.
     */
    @Override
    public void onDestroyView() {
        ((SettingsActivity) requireActivity()).setTitleVisible(true);
        super.onDestroyView();
    }

    /**
     * Serves as the SearchView close listener. It pops the back stack to leave search, clears
     * focus from the search field, then hides the soft keyboard. When nothing has focus, a new
     * unattached View is created so that getWindowToken has an object to be called on. Returning
     * true tells SearchView the close was handled, so its default clearing and collapsing is
     * skipped.
     */
    public boolean hideKeyboard() {
        SettingsActivity activity = (SettingsActivity) requireActivity();
        activity.getSupportFragmentManager().popBackStack();
        activity.clearFocusFromSearch();

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (null == view) {
            view = new View(activity);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling; results already update
        // on each text change through onQueryTextChange.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment adds the search box to the options menu.
        setHasOptionsMenu(true);
        // Inflated without a parent, so the root's layout parameters are not resolved against
        // container; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.search_fragment, null, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new SearchResultAdapter();
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        notFoundContainer = view.findViewById(R.id.search_not_found_container);
        return view;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Lowercasing both the query and each title (below) makes the match case-insensitive:
        // "Dock" becomes "dock" and matches the title "Dock icons".
        String query = newText.toLowerCase();
        // A LinkedHashMap keeps results in the order this loop adds them, and that order sets the
        // row positions.
        LinkedHashMap<Preference,Class> entries = new LinkedHashMap<Preference,Class>();
        for (Map.Entry<Preference,Class> entry : SettingsActivity.preferenceOwners.entrySet()) {
            Preference preference = entry.getKey();
            Class fragment = entry.getValue();
            if (preference != null) {
                // Keep only preferences the launcher has not hidden; without a launcher instance
                // every entry is skipped.
                boolean skip = true;
                Launcher app = LauncherAppState.INSTANCE.launcher;
                if (app != null) {
                    ProjektLauncher launcher = (ProjektLauncher) app;
                    skip = false;
                    // Iterates over a copy of the hidden keys, so changes to hiddenPreferences
                    // during the loop do not reach this iteration. Keys must be Strings for the
                    // cast, and a preference with a null key never counts as hidden.
                    for (Object hiddenKey : new HashSet<>(launcher.hiddenPreferences.keySet())) {
                        if (((String) hiddenKey).equals(preference.getKey())) {
                            skip = true;
                            break;
                        }
                    }
                }
                if (skip) {
                    continue;
                }
                CharSequence rawTitle = preference.getTitle();
                String title = (rawTitle != null) ? rawTitle.toString().toLowerCase() : "";
                // An empty query matches nothing, and a preference with a null or empty title
                // never matches. Example: query "grid" against title "Grid size" gives "grid
                // size", which contains "grid", so the preference is added with its owner class.
                if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(title) && title.contains(query) && !entries.containsKey(preference)) {
                    entries.put(preference, fragment);
                }
            }
        }

        // Clearing the field empties the list and keeps the not-found message hidden, so an empty
        // box shows a blank list rather than "not found".
        if (TextUtils.isEmpty(newText)) {
            entries.clear();
            recyclerView.setVisibility(View.VISIBLE);
            notFoundContainer.setVisibility(View.GONE);
        } else if (entries.isEmpty() && !TextUtils.isEmpty(newText)) {
            recyclerView.setVisibility(View.GONE);
            notFoundContainer.setVisibility(View.VISIBLE);

            TextView searchNotFound = notFoundContainer.findViewById(R.id.search_not_found);
            // The message is formatted with the text exactly as typed, not the lowercased query.
            searchNotFound.setText(getResources().getString(R.string.pref_search_not_found, newText));
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            notFoundContainer.setVisibility(View.GONE);
        }
        // The callback holds references to both maps, so the diff has to be computed and
        // dispatched while adapter.entries still holds the old results. Clearing it first would
        // make every new row look like an insertion into an empty list.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new SearchDiffCallback(adapter.entries, entries));
        diff.dispatchUpdatesTo(adapter);
        // The adapter's map object is refilled in place, so the adapter keeps its reference to the
        // same map.
        adapter.entries.clear();
        adapter.entries.putAll(entries);
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu_activity, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) item.getActionView();
        // Hint and typed text use the theme accent color, while the close button and the search
        // icon use settings_icon_color.
        int accentColor = LauncherThemeUtils.getAccentColor(requireActivity());
        int iconColor = getResources().getColor(R.color.settings_icon_color);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        SearchView.SearchAutoComplete searchEditText = searchView.findViewById(R.id.search_src_text);
        closeButton.setColorFilter(iconColor);
        searchEditText.setHintTextColor(accentColor);
        searchEditText.setTextColor(accentColor);
        ConnectivityUtils.tintSearchViewIcon(searchView, iconColor);

        // Tint the text selection handle through reflection; failures are ignored.
        try {
            // If a field is missing on the running platform, getDeclaredField throws and the rest
            // of the block is skipped, leaving the handle untinted.
            Field mTextSelectHandleRes = TextView.class.getDeclaredField("mTextSelectHandleRes");
            mTextSelectHandleRes.setAccessible(true);
            int drawableResId = mTextSelectHandleRes.getInt(searchEditText);
            Field mEditor = TextView.class.getDeclaredField("mEditor");
            mEditor.setAccessible(true);
            Object editor = mEditor.get(searchEditText);
            Drawable drawable = ContextCompat.getDrawable(searchEditText.getContext(), drawableResId);
            drawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
            // The same tinted drawable fills both slots of the array stored in the editor's
            // mSelectHandleCenter.
            Drawable[] drawables = {drawable, drawable};
            Field mSelectHandle = editor.getClass().getDeclaredField("mSelectHandleCenter");
            mSelectHandle.setAccessible(true);
            mSelectHandle.set(editor, drawables);
        } catch (Exception ignored) {

        }

        searchView.setOnCloseListener(this::hideKeyboard);
        // Integer.MAX_VALUE is assigned so that no smaller width limit applies.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(this);
        // Iconified by default, but setIconified(false) then expands it at once, so the field is
        // open and can take focus before the keyboard is shown.
        searchView.setIconifiedByDefault(true);

        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();

        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard's current state, so it opens the keyboard only if
            // it was hidden at this point.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Each row's position is its index in the entries map's insertion order; the map's key is the
     * preference and its value is the class that owns it.
     */
    public class SearchResultAdapter extends RecyclerView.Adapter {

        public LinkedHashMap<Preference,Class> entries;

        public SearchResultAdapter() {
            this.entries = new LinkedHashMap<Preference,Class>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.search_item, parent, false);
            return new SearchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SearchViewHolder searchHolder = (SearchViewHolder) holder;
            // A LinkedHashMap's keySet and values iterate in the same order, so index position
            // pairs each preference with its own class. Copying both into lists costs time linear
            // in the result count on each bind.
            List<Preference> keys = new ArrayList<Preference>(entries.keySet());
            List<Class> values = new ArrayList<Class>(entries.values());
            Preference preference = keys.get(position);
            Class fragment = values.get(position);
            Integer label = fragmentTitles.get(fragment.getName());
            String summary = (label != null) ? getString(label) : fragment.getSimpleName();

            // The preference loads its icon from its resource once and keeps it.
            Drawable icon = preference.getIcon();
            CharSequence title = preference.getTitle();
            TextView titleView = searchHolder.itemView.findViewById(R.id.title);
            TextView summaryView = searchHolder.itemView.findViewById(R.id.summary);
            ImageView iconView = searchHolder.itemView.findViewById(R.id.icon);
            titleView.setText(title);
            summaryView.setText(summary);
            iconView.setImageDrawable(icon);
            // The listener captures this row's owner class and opens that class when the row is
            // tapped.
            searchHolder.itemView.setOnClickListener(view -> launchFragment(fragment, view));
        }

        /**
         * Builds the target with its no-argument constructor, removes the search fragment from the
         * back stack, opens the new instance through SettingsActivity.openFragment, then hides the
         * keyboard. An InstantiationException or IllegalAccessException is logged under TAG and
         * nothing is opened; other exceptions propagate.
         */
        public void launchFragment(Class fragment, View view) {
            SettingsActivity activity = (SettingsActivity) requireActivity();
            String fragmentName = fragment.getSimpleName();
            try {
                Fragment instance = (Fragment) fragment.newInstance();
                if (instance != null) {
                    activity.getSupportFragmentManager().popBackStack();
                    SettingsActivity.openFragment(activity, instance);

                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View currentView = activity.getCurrentFocus();
                    if (null == currentView) {
                        currentView = new View(activity);
                    }
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                    }
                }
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                Log.e(TAG, "failed to launch fragment " + fragmentName, e);
            }
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }

    /**
     * Lets DiffUtil compare two result maps by position in each map's iteration order.
     */
    public static class SearchDiffCallback extends DiffUtil.Callback {


        public final LinkedHashMap<Preference,Class> oldEntries;
        public final LinkedHashMap<Preference,Class> newEntries;

        public SearchDiffCallback(LinkedHashMap<Preference,Class> oldEntries,
                           LinkedHashMap<Preference,Class> newEntries) {
            this.oldEntries = oldEntries;
            this.newEntries = newEntries;
        }

        @Override
        public int getOldListSize() {
            return oldEntries.size();
        }

        @Override
        public int getNewListSize() {
            return newEntries.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Both key lists are rebuilt on every call, so each comparison costs time linear in
            // the map sizes. Items count as the same only when the Preference objects are equal.
            List<Preference> oldKeys = new ArrayList<Preference>(oldEntries.keySet());
            List<Preference> newKeys = new ArrayList<Preference>(newEntries.keySet());
            return oldKeys.get(oldItemPosition).equals(newKeys.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // DiffUtil calls this only for pairs that areItemsTheSame accepted. It compares the
            // preference keys with equals, so the old preference needs a non-null key.
            List<Preference> oldKeys = new ArrayList<Preference>(oldEntries.keySet());
            List<Preference> newKeys = new ArrayList<Preference>(newEntries.keySet());
            return oldKeys.get(oldItemPosition).getKey().equals(newKeys.get(newItemPosition).getKey());
        }
    }
}
