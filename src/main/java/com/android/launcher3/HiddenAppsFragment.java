package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.utils.CustomAppFilter;

public class HiddenAppsFragment extends BaseFragment implements HiddenAppsAdapter.Listener {
    public HiddenAppsAdapter adapter;
    public List<LauncherActivityInfo> activities;
    public RecyclerView recyclerView;

    @Override
    public void onCancelClick() {
        settingsChanged = true;
        ((SettingsActivity) getFragmentHost()).refreshSettings();
    }

    @Override
    public void onPositiveClick() {
        settingsChanged = true;
        ((SettingsActivity) getFragmentHost()).setRestartNeeded(true);
    }

    @Override
    public void onNeutralClick() {
        settingsChanged = true;
        ((SettingsActivity) getFragmentHost()).refreshSettings();
    }

    @Override
    public void onItemClick(int position) {
        // -1 means the clicked row has no adapter position, and the click is ignored.
        if (position == -1) {
            return;
        }

        // position indexes activities, which must keep the sorted order the adapter was built
        // with.
        ComponentName cn = activities.get(position).getComponentName();
        String component = cn.flattenToString();
        // Toggles membership by the flattened component name.
        if (adapter.selectedApps.contains(component)) {
            adapter.selectedApps.remove(component);
        } else {
            adapter.selectedApps.add(component);
        }
        CustomAppFilter.setHiddenApps(adapter.selectedApps);
        HiddenAppsAdapter.AppViewHolder holder =
                (HiddenAppsAdapter.AppViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        // holder is null when the row isn't laid out. Only the set changes then.
        if (holder != null) {
            holder.checkBox.setChecked(adapter.selectedApps.contains(component));
        }
        Context context = getAppContext();
        // Re-marks every selected app as hidden, not just the toggled one. An app removed from the
        // set is not unhidden by this loop.
        for (Iterator iterator = adapter.selectedApps.iterator(); iterator.hasNext(); ) {
            CustomAppFilter.setAppHidden(context, (String) iterator.next(), true);
        }
        LauncherAppState app = LauncherAppState.INSTANCE;
        if (app != null) {
            // Reloads the model so the launcher reflects the new hidden set.
            app.model.forceReload(-1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activities = ConnectivityUtils.getLauncherActivitiesExcludingSelf(getAppContext());
        // Sorted before the adapter is built from the same list, so adapter positions match
        // indices in activities.
        Collections.sort(activities, new HiddenAppsAdapter.AppSortComparator());

        recyclerView = (RecyclerView) inflater.inflate(R.layout.hidden_apps_fragment, container, false);
        recyclerView.setHasFixedSize(true);
        RecyclerView v = this.recyclerView;
        v.setLayoutManager(new LinearLayoutManager(getAppContext(), 1, false));

        adapter = new HiddenAppsAdapter(activities, this);
        recyclerView.setAdapter(adapter);

        new HostBinder(getFragmentHost()).bind();

        return recyclerView;
    }
}
