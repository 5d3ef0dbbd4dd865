/*
 * Shows a backup's preview image in a list row, falling back to a placeholder. The preview file is
 * looked up on the IO dispatcher. The row is then checked against the adapter's items, and Glide
 * loads the file only if the row still shows this backup. Any exception switches the view to the
 * placeholder on the main dispatcher.
 */
package com.android.launcher3

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.documentfile.provider.DocumentFile
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.R
import projekt.launcher.activities.backupreset.BackupResetActivity
import java.io.File

class BackupPreviewLoader(
    private val imageView: ImageView,
    private val backup: DocumentFile,
    private val adapter: BackupResetActivity.BackupAdapter,
    private val viewHolder: BackupResetActivity.BackupAdapter.BackupViewHolder
) {
    suspend fun load() {
        try {
            // Reset here because the failure path leaves FIT_CENTER, which a reused view would
            // otherwise keep.
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val previewFile: File = withContext(Dispatchers.IO) {
                RestoreHelper.INSTANCE.getPreviewFile(adapter.backupActivity, backup)
            }
            // A holder recycled for another backup meanwhile takes that backup's preview instead.
            if (adapter.items.getOrNull(viewHolder.adapterPosition) != backup) return
            // A 300 ms transition with cross-fade disabled, so the placeholder is replaced rather
            // than blended.
            Glide.with(imageView)
                .`as`(Drawable::class.java)
                .load(previewFile)
                .placeholder(R.drawable.no_image_available)
                .centerCrop()
                .transition(
                    DrawableTransitionOptions
                        .with(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build())
                )
                .into(imageView)
        } catch (e: Exception) {
            // Show the placeholder image when the preview cannot be loaded
            withContext(Dispatchers.Main) {
                imageView.setImageResource(R.drawable.no_image_available)
                // FIT_CENTER shows the whole placeholder instead of cropping it.
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }
    }
}
