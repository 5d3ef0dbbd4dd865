package com.android.launcher3;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import projekt.launcher.activities.ChooseIconActivity;

/**
 * The icon picker's search: narrows the similar and all icons (with the apps' own icons, the apps)
 * to the names that contain the typed text. When nothing matches, the picker says so.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final ChooseIconActivity activity;

    public SearchQueryListener(ChooseIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting filters exactly as typing does, so pressing the search key changes nothing
        // more.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Until the icons are loaded there is nothing to narrow.
        if (activity.iconAdapter == null) {
            return false;
        }
        // Trimmed and lower-cased with Locale.ROOT, like the names below, so case is ignored on
        // any device language; "Cam " finds "camera". An empty query matches every name.
        String text = query.trim().toLowerCase(Locale.ROOT);
        // The default pack shows only the apps, with an empty similar-icons section.
        if (activity.isDefaultPack) {
            activity.iconAdapter.updateResults(matching(activity.defaultApps, text),
                    Collections.emptyList(), true, query);
        } else {
            activity.iconAdapter.updateResults(matching(activity.allIcons, text),
                    matching(activity.similarIcons, text), false, query);
        }
        return true;
    }

    /** The names that contain the text, after the null that stands for the section's header; empty when none does. */
    private static List<String> matching(List<String> names, String text) {
        List<String> result = new ArrayList<>();
        for (String name : names) {
            // Null entries are skipped; the one header null is added below.
            if (name != null && name.toLowerCase(Locale.ROOT).contains(text)) {
                result.add(name);
            }
        }
        // No header when nothing matched, so an empty section stays fully empty.
        if (!result.isEmpty()) {
            result.add(0, null);
        }
        return result;
    }
}
