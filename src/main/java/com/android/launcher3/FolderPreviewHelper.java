package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.android.launcher3.folder.FolderIcon;

/**
 * Folder helpers of the edit sheet.
 */
public final class FolderPreviewHelper {

    /** The folder icon as it shows now, drawn into a bitmap of its size. */
    public static Bitmap createFolderPreview(FolderIcon folderIcon) {
        // A view that is not yet laid out has zero size, and createBitmap rejects a zero width or
        // height.
        Bitmap preview = Bitmap.createBitmap(Math.max(1, folderIcon.getWidth()),
                Math.max(1, folderIcon.getHeight()), Bitmap.Config.ARGB_8888);
        folderIcon.draw(new Canvas(preview));
        return preview;
    }
}
