package com.android.launcher3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of the import dialog: each launcher package shown by its app name.
 */
public class BackupPackageAdapter extends ArrayAdapter<String> {

    public BackupPackageAdapter(Context context, List<String> packages) {
        super(context, android.R.layout.simple_list_item_1, packages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter has already set the package name as text, and that text stays if the
        // lookup below fails.
        TextView view = (TextView) super.getView(position, convertView, parent);
        PackageManager pm = getContext().getPackageManager();
        try {
            // Flag 0 asks for no extra data; only the label is needed.
            view.setText(pm.getApplicationLabel(pm.getApplicationInfo(getItem(position), 0)));
        } catch (PackageManager.NameNotFoundException e) {
            // The package name stays as the text.
        }
        return view;
    }
}
