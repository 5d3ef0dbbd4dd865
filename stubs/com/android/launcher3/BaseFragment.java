// Stands in for androidx Fragment where these files use its package-private animating view.
package com.android.launcher3;

import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /** The view still animating away after the fragment left, or null. */
    public View animatingView;

    public View getAnimatingView() {
        return animatingView;
    }

    public void setAnimatingView(View view) {
        animatingView = view;
    }
}
