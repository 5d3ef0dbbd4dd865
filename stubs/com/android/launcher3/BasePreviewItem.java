// Stands in for Launcher3's PendingItemDragHelper base: the preview of an item dragged out of the widget picker, at the item's size.
package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public abstract class BasePreviewItem {

    public final Context context = LauncherAppState.getInstanceNoCreate().getContext();
    public final Rect previewBounds;
    public final int previewWidth;
    public final int previewHeight;

    public BasePreviewItem(Rect previewBounds, int previewWidth, int previewHeight) {
        this.previewBounds = previewBounds;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    /** Fills the preview for the item as the drag starts. */
    public abstract void onBindPreview(View container, ItemInfo info, DragTarget source, DragTarget target);

    public abstract PreviewHolder createPreviewView();
}
