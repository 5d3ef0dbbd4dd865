// Stands in for Launcher3's folder icon drawing into a bitmap (drag previews): the icon drawn at an offset.
package com.android.launcher3;

import android.graphics.Canvas;

import com.android.launcher3.folder.FolderIcon;

public class FolderIconRenderer {

    public static void render(float offsetX, float offsetY, FolderIcon folderIcon, Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        folderIcon.draw(canvas);
        canvas.restore();
    }
}
