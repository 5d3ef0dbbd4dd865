package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.graphics.PathParser;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * The rows of the icon shape dialog: one a shape, in the order of the shape path and name arrays,
 * each drawn beside its name. The empty path is the system's own shape.
 */
public class IconShapeOverrideAdapter extends ArrayAdapter<String> {

    private final String[] paths;

    public IconShapeOverrideAdapter(Context context) {
        // The names array supplies the row text. The values array must match it in length and
        // order, or getView indexes past its end or draws another row's shape.
        super(context, android.R.layout.select_dialog_item,
                context.getResources().getStringArray(R.array.icon_shape_override_paths_names));
        paths = context.getResources().getStringArray(R.array.icon_shape_override_paths_values);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // An empty value stands for the system shape, so the data store's default path is drawn
        // for it.
        String path = TextUtils.isEmpty(paths[position]) ? App.getDataStore().getDefaultIconShape() : paths[position];
        // 32dp in pixels: 64 at density 2.0, with a gap of 32 beside the text.
        int size = Math.round(32 * row.getResources().getDisplayMetrics().density);
        // The path data uses a 100x100 viewport, which PathShape scales to the size x size bounds.
        ShapeDrawable shape = new ShapeDrawable(new PathShape(PathParser.createPathFromPathData(path), 100, 100));
        shape.getPaint().setColor(row.getCurrentTextColor());
        shape.setBounds(0, 0, size, size);
        row.setCompoundDrawablesRelative(shape, null, null, null);
        row.setCompoundDrawablePadding(size / 2);
        return row;
    }
}
