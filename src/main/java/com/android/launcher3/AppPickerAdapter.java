/*
 * Feeds a list view the rows of an app picker, one per app plus an optional leading empty row. The
 * constructor copies the given apps into its own list and reads the stored package only once, so
 * getView checks each row's radio against that value. A change to the preference after
 * construction shows only in a new adapter.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * The app picker's rows: each app's icon and label, with its radio checked when its package is the
 * one stored under prefKey. With addNone, a first null row stands for no app.
 */
public class AppPickerAdapter extends BaseAdapter {
    public final Context context;
    public final List<LauncherActivityInfo> apps = new ArrayList<>();
    public final String selectedPackage;

    public AppPickerAdapter(Context context, List<LauncherActivityInfo> apps, String prefKey, boolean addNone) {
        this.context = context;
        // The null entry goes in first so it sits at position 0; getView turns null into the
        // "none" label with no icon.
        if (addNone) {
            this.apps.add(null);
        }
        this.apps.addAll(apps);
        // With no prefKey no package is selected, which leaves the null row checked when there is
        // one.
        selectedPackage = prefKey == null ? null : App.getPreferences().getString(prefKey, null);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are; title, icon and radio are all set below, so
            // nothing from an earlier position remains.
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_chooser, parent, false);
        }
        LauncherActivityInfo info = apps.get(position);
        // A null row is checked exactly when no package is stored; an app row is checked when its
        // package equals the stored one, so every activity of that package shows checked.
        String packageName = info == null ? null : info.getComponentName().getPackageName();
        ((TextView) convertView.findViewById(R.id.title)).setText(
                info == null ? context.getString(R.string.app_picker_none) : info.getLabel());
        ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(info == null ? null : info.getIcon(0));
        ((RadioButton) convertView.findViewById(R.id.radio)).setChecked(
                packageName == null ? selectedPackage == null : packageName.equals(selectedPackage));
        return convertView;
    }
}
