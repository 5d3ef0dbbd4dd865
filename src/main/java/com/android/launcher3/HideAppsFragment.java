/*
 * Lists launcher activities as checkable rows and returns the chosen ComponentNames to the
 * previous screen. The selection is seeded from the "selected_items" argument, each row tap
 * toggles a name in selectedItems and refreshes that row's checkbox, and the save button sends the
 * selection back as a fragment result under the same key, then goes back. The fragment and adapter
 * share selectedItems and the apps list.
 */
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

public class HideAppsFragment extends BaseFragment
        implements HiddenAppsAdapter.Listener {

    /**
     * Checked components, shared with the adapter; lookups use ComponentName equality, so
     * unflattened copies match stored names.
     */
    public final List<ComponentName> selectedItems = new ArrayList<>();

    public List<LauncherActivityInfo> apps;
    public RecyclerView recyclerView;
    public AppAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getArguments();
        // Seeds the selection from the caller's arguments so those components start checked.
        if (extras != null) selectedItems.addAll(extras.
                    getParcelableArrayList("selected_items"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the toolbar setup from onCreateView so the activity keeps no save listener into
        // this fragment.
        SettingsActivity activity = (SettingsActivity) getActivity();
        activity.showSearchToolbar();
        activity.setSaveClickListener(null);
    }

    public void onSaveClicked(SettingsActivity activity, View v) {
        Bundle items = new Bundle();
        // Copies the selection so later toggles cannot change the sent list; it is delivered to
        // whoever listens on the parent manager for the "selected_items" key.
        items.putParcelableArrayList("selected_items", new ArrayList<>(selectedItems));
        getParentFragmentManager().setFragmentResult("selected_items", items);
        activity.onBackPressed();
    }

    @Override
    public void onItemClick(int position) {
        // A row can report NO_POSITION (-1) while its adapter position is pending, and
        // apps.get(-1) would throw.
        if (position == RecyclerView.NO_POSITION) return;
        final ComponentName name = apps.get(position).getComponentName();
        // apps is the list the adapter sorted, so this position names the tapped row.
        adapter.updateItem(name.flattenToString(), recyclerView, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        apps = ConnectivityUtils.getOtherLauncherActivities(getContext());
        // The adapter constructor sorts this same list again with LauncherActivityInfoComparator, so
        // that later sort sets the displayed order.
        Collections.sort(apps, new HiddenAppsAdapter.AppSortComparator());
        recyclerView = (RecyclerView) inflater.inflate(R.layout.biometrics_fragment, container, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new AppAdapter(apps, this));
        SettingsActivity activity = (SettingsActivity) getActivity();
        activity.setToolbarState(false);
        activity.setSaveClickListener(view -> onSaveClicked(activity, view));
        return recyclerView;
    }

    public class AppAdapter extends
            RecyclerView.Adapter<AppAdapter.AppViewHolder> {

        /**
         * Same list object as the fragment's apps, so the in-place sort below reorders both.
         */
        public final List<LauncherActivityInfo> apps;
        public final HiddenAppsAdapter.Listener listener;

        public AppAdapter(List<LauncherActivityInfo> apps, HiddenAppsAdapter.Listener listener) {
            this.apps = apps;
            this.listener = listener;
            Collections.sort(apps, LauncherActivityInfoComparator.INSTANCE);
        }

        void updateItem(String item, RecyclerView recyclerView, int position) {
            final ComponentName name = ComponentName.unflattenFromString(item);
            if (selectedItems.contains(name)) selectedItems.remove((name));
            else selectedItems.add(name);
            AppViewHolder holder = (AppViewHolder)
                    recyclerView.findViewHolderForAdapterPosition(position);
            // Only an on-screen row has a holder; an off-screen row picks up the new state from
            // onBindViewHolder when next bound, so no notify call is made.
            if (holder != null) {
                holder.checkBox.setChecked(selectedItems.
                        contains(ComponentName.unflattenFromString(item)));
            }
        }

        public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView label;
            public ImageView icon;
            public CheckBox checkBox;
            public HiddenAppsAdapter.Listener clickListener;

            public AppViewHolder(View cardView, HiddenAppsAdapter.Listener clickListener) {
                super(cardView);
                this.clickListener = clickListener;
                label = cardView.findViewById(R.id.label);
                icon = cardView.findViewById(R.id.icon);
                checkBox = cardView.findViewById(R.id.check);
                cardView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Forwards the current adapter position, which may be NO_POSITION; onItemClick
                // filters that case.
                if (clickListener != null) clickListener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hide_item, null);
            return new AppViewHolder(v, listener);
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, final int position) {
            final String item = apps.get(position).getComponentName().flattenToString();
            holder.label.setText(apps.get(position).getLabel());
            holder.icon.setImageDrawable(apps.get(position).getIcon(0));
            // Recycled holders keep the previous row's check state, so every bind sets it from
            // selectedItems.
            holder.checkBox.setChecked(selectedItems.contains(
                    ComponentName.unflattenFromString(item)));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        /**
         * Compares labels ignoring case: "calendar" and "Camera" first differ at 'l' versus 'm',
         * so the result is negative and calendar sorts first.
         */
        public static int compareByLabel(LauncherActivityInfo lhs, LauncherActivityInfo rhs) {
            return lhs.getLabel().toString().compareToIgnoreCase(rhs.getLabel().toString());
        }
    }
}
