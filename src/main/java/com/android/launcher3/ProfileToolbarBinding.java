/*
 * Inflates profile_toolbar once and looks up its two views by id, keeping them in final fields so
 * callers need no repeated lookups.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import projekt.launcher.R;

/**
 * View binding of profile_toolbar.xml: the back button and title of the backup screens' action bar.
 */
public final class ProfileToolbarBinding {
    public final View root;
    public final ImageView backButton;
    public final TextView title;

    private ProfileToolbarBinding(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.back_button);
        title = root.findViewById(R.id.title);
    }

    /**
     * Inflates with no parent and unattached, so the caller must add root to a view itself.
     */
    public static ProfileToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With a parent and attachToParent true, inflate returns the parent, so root is the parent;
     * the lookups still find the toolbar's views among its children.
     */
    public static ProfileToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ProfileToolbarBinding(inflater.inflate(R.layout.profile_toolbar, parent, attachToParent));
    }
}
