package com.android.launcher3;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

/**
 * Settings screen that lists launchable apps with checkboxes. When done, it returns the checked
 * components under "selected_items".
 */
public class HiddenAppsFragment extends BaseFragment implements AppListContract.Listener {

    public RecyclerView recyclerView;
    public List<LauncherActivityInfo> launchableActivities;
    public final List<ComponentName> selectedItems = new ArrayList<>();
    public HiddenAppsFragment.AppAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pre-checked components come from the "selected_items" argument when arguments were
        // given.
        if (arguments != null)
            selectedItems.addAll(arguments.getParcelableArrayList("selected_items"));
    }

    @Override
    public void onResume() {
        called = true;
        SettingsActivity activity = (SettingsActivity) getActivity();
        activity.hideActionButton();
        activity.setActionButtonListener(null);
    }

    public void onDoneClicked(SettingsActivity activity, View v) {
        Bundle result = new Bundle();
        // A copy is sent, so later toggles do not change the result already delivered.
        result.putParcelableArrayList("selected_items", new ArrayList<>(selectedItems));
        getParentFragmentManager().setFragmentResult("selected_items", result);
        activity.onBackPressed();
    }

    @Override
    public void onItemToggled(int position) {
        // A position of -1 is ignored. Any other value must index launchableActivities.
        if(position == -1) return;
        ComponentName component = launchableActivities.get(position).getComponentName();
        adapter.toggleItem(component.flattenToString(), recyclerView, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Get a list of all launchable activities and sort them
        launchableActivities = Utilities.getLauncherActivities(requireContext());
        // AppAdapter re-sorts this same list in place by label, so fragment positions and adapter
        // positions refer to the same entries.
        Collections.sort(launchableActivities, new AppListContract.AppSortComparator());

        recyclerView = (RecyclerView) inflater.inflate(R.layout.biometrics_fragment, container, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new AppAdapter(launchableActivities, this);
        recyclerView.setAdapter(adapter);

        SettingsActivity activity = (SettingsActivity) getActivity();
        activity.setActionButtonVisible(true);
        activity.setActionButtonListener(v ->
                onDoneClicked(activity, v));
        return recyclerView;
    }

    public class AppAdapter extends RecyclerView.Adapter {

        public final List<LauncherActivityInfo> apps;
        public final AppListContract.Listener listener;

        public AppAdapter(List<LauncherActivityInfo> apps, AppListContract.Listener listener) {
            this.apps = apps;
            this.listener = listener;
            Collections.sort(this.apps, LabelComparator.INSTANCE);
        }

        public void toggleItem(String flatComponent, RecyclerView mRecyclerView, int position) {
            ComponentName component = ComponentName.unflattenFromString(flatComponent);
            // Membership uses ComponentName equality, so a second toggle removes the entry it
            // added.
            if (selectedItems.contains(component)) selectedItems.remove(component);
            else selectedItems.add(component);

            // Only a row that is on screen is updated here. Off-screen rows pick up their state in
            // onBindViewHolder.
            AppViewHolder toUpdate = (AppViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
            if (toUpdate != null)
                toUpdate.checkBox.setChecked(selectedItems.contains(ComponentName.unflattenFromString(flatComponent)));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hide_item, null);
            return new AppViewHolder(v, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            AppViewHolder holder = (AppViewHolder) holder1;
            String flatComponent = apps.get(position).getComponentName().flattenToString();
            holder.label.setText(apps.get(position).getLabel());
            holder.icon.setImageDrawable(apps.get(position).getIcon(0));

            // The checkbox is reset on every bind, so a recycled holder never keeps another app's
            // checked state.
            holder.checkBox.setChecked(selectedItems.contains(ComponentName.unflattenFromString(flatComponent)));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        public static int compareLabels(LauncherActivityInfo a, LauncherActivityInfo b) {
            return a.getLabel().toString().compareToIgnoreCase(b.getLabel().toString());
        }

        public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public AppListContract.Listener listener;
            public TextView label;
            public ImageView icon;
            public CheckBox checkBox;

            public AppViewHolder(View view, AppListContract.Listener listener) {
                super(view);
                this.listener = listener;
                label = view.findViewById(R.id.label);
                icon = view.findViewById(R.id.icon);
                checkBox = view.findViewById(R.id.check);
                // The whole row is the click target. Toggling goes through the listener, so the
                // fragment maps the position to a component.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if (this.listener != null) listener.onItemToggled(DvnaLNNnGGSh6K5G0U76());
            }
        }
    }
}
