package com.android.launcher3;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

import projekt.launcher.utils.CustomAppFilter;

/**
 * The hidden set is copied once, at construction. Later filter changes don't reach an existing
 * adapter.
 */
public abstract class HiddenAppsAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final Set<String> hiddenPackages = new HashSet<>();

    public HiddenAppsAdapter() {
        Context context = AppContextHolder.sInstance.context;
        Set<String> hiddenApps = CustomAppFilter.getHiddenApps();
        // If no apps are hidden, hiddenPackages stays empty.
        if (!hiddenApps.isEmpty()) {
            this.hiddenPackages.addAll(hiddenApps);
        }
    }
}
