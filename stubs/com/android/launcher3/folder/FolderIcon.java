// Stands in for Launcher3's FolderIcon: a folder on the home screen, its preview with its name under it.
package com.android.launcher3.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.launcher3.BubbleTextView;

public class FolderIcon extends FrameLayout {

    public BubbleTextView mFolderName;
    /** Set while the name is not to follow the folder's title, as while the preview is drawn. */
    public boolean ignoreNameChange;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
