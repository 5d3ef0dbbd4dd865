/*
 * Supplies a RecyclerView with one row per launcher activity, each showing a label, an icon and a
 * checkbox that is ticked when the activity's component is in the hidden set. That set is copied
 * from CustomAppFilter once, in the constructor, so later changes there are not seen. A tap on a
 * row only reaches the Listener with the row's position; the adapter itself changes neither the
 * set nor the checkbox.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.utils.CustomAppFilter;

public class HiddenAppsAdapter extends RecyclerView.Adapter<HiddenAppsAdapter.AppViewHolder> {
    /**
     * Holds flattened component names in the form ComponentName.flattenToString gives;
     * onBindViewHolder checks each row against this set.
     */
    public final Set<String> hiddenComponents = new HashSet<>();
    public final List<LauncherActivityInfo> activities;
    public final Listener listener;

    /** Told of a tap on a row, with the row's adapter position. */
    public interface Listener {
        void onItemClick(int position);
    }

    /** Orders the apps by label, those starting with a letter or digit first. */
    public static class AppSortComparator implements Comparator<LauncherActivityInfo> {
        @Override
        public int compare(LauncherActivityInfo lhs, LauncherActivityInfo rhs) {
            return AppListContract.compareActivities(lhs, rhs);
        }
    }

    public HiddenAppsAdapter(List<LauncherActivityInfo> activities, Listener listener) {
        this.activities = activities;
        this.listener = listener;
        Context context = App.getContext();
        Set<String> hiddenApps = CustomAppFilter.getHiddenApps();
        // If no apps are hidden, hiddenComponents stays empty.
        if (!hiddenApps.isEmpty()) {
            this.hiddenComponents.addAll(hiddenApps);
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hide_item, parent, false));
    }

    /** A row is ticked while its app is hidden; rows are recycled, so each bind sets the state. */
    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        LauncherActivityInfo activity = activities.get(position);
        holder.label.setText(activity.getLabel());
        holder.icon.setImageDrawable(activity.getIcon(0));
        // For example, a row binds ticked when the set holds its activity's flattened name. After
        // a caller edits the set, notifying the adapter rebinds rows with the new state.
        holder.checkBox.setChecked(hiddenComponents.contains(activity.getComponentName().flattenToString()));
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final ImageView icon;
        public final CheckBox checkBox;

        public AppViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.label);
            icon = view.findViewById(R.id.icon);
            checkBox = view.findViewById(R.id.check);
            // The position is read when the tap happens, so it follows moves since binding; it is
            // RecyclerView.NO_POSITION while the row has none.
            view.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
        }
    }
}
