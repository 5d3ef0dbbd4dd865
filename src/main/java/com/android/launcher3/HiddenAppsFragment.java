/*
 * Shows a sorted list of activities and lets a tap toggle whether each one's component is in the
 * adapter's hidden set. onCreateView must run before any click, since it builds the activity list,
 * the adapter and the RecyclerView that onItemClick reads. Each toggle persists the whole set,
 * refreshes the tapped row's checkbox, marks every component still in the set as hidden, and posts
 * a reload task to the launcher model.
 */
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
import projekt.launcher.utils.CustomAppFilter;

public class HiddenAppsFragment extends BaseFragment implements HiddenAppsAdapter.Listener {
    public HiddenAppsAdapter adapter;
    public List<LauncherActivityInfo> activities;
    public RecyclerView recyclerView;

    @Override
    public void onItemClick(int position) {
        // NO_POSITION means the clicked row has no adapter position, and the click is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // Positions index the same list handed to the adapter, so the row and the activity match;
        // components are keyed by their flattened string form.
        ComponentName cn = activities.get(position).getComponentName();
        String component = cn.flattenToString();
        if (adapter.hiddenComponents.contains(component)) {
            adapter.hiddenComponents.remove(component);
        } else {
            adapter.hiddenComponents.add(component);
        }
        // The whole set is saved after every toggle, not just the changed entry.
        CustomAppFilter.saveHiddenApps(adapter.hiddenComponents);
        HiddenAppsAdapter.AppViewHolder holder =
                (HiddenAppsAdapter.AppViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.checkBox.setChecked(adapter.hiddenComponents.contains(component));
        }
        Context context = requireContext();
        // Only components currently in the set are passed, each with true; a component just
        // removed from the set gets no call here.
        for (Iterator iterator = adapter.hiddenComponents.iterator(); iterator.hasNext(); ) {
            CustomAppFilter.setAppHidden(context, (String) iterator.next(), true);
        }
        LauncherAppState app = LauncherAppState.INSTANCE;
        // INSTANCE may be null, in which case no reload is posted.
        if (app != null) {
            app.model.post(new PackageUpdatedTask(PackageUpdatedTask.OP_RELOAD, null));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activities = ConnectivityUtils.getOtherLauncherActivities(requireContext());
        // Sorting happens before the adapter is built, so adapter positions follow the sorted
        // order used by onItemClick.
        Collections.sort(activities, new HiddenAppsAdapter.AppSortComparator());

        recyclerView = (RecyclerView) inflater.inflate(R.layout.hidden_apps_fragment, container, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

        adapter = new HiddenAppsAdapter(activities, this);
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }
}
