/*
 * Inspects a chosen backup zip for the restore screen. It shows the zip's preview image, then
 * scans the archive three times, once each for the wallpaper, preferences and database entries,
 * and stores each result in a flag on the activity. Those flags decide which checkboxes are
 * enabled and checked. If no entry is found, or an IOException occurs, a toast is shown and the
 * activity finishes. Zip reading runs in the caller's coroutine context, while view updates switch
 * to Dispatchers.Main.
 */
package com.android.launcher3

import android.util.Log
import android.widget.Toast
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import projekt.launcher.R
import projekt.launcher.activities.backupreset.RestoreActivity

internal suspend fun loadItem(activity: RestoreActivity, zipFile: DocumentFile) = try {
    val file = RestoreHelper.INSTANCE.getPreviewFile(activity, zipFile)
    // The preview is set before the scans so the postponed enter transition can start without
    // waiting for them.
    withContext(Dispatchers.Main) {
        activity.binding.previewImage.setImageURI(file.toUri())
        activity.startPostponedEnterTransition()
    }
    // Each scan opens a fresh stream because ZipInputStream only reads forward. The loop stops at
    // the first entry with exactly this name, or at the end, where nextEntry gives null and the
    // flag becomes false.
    ZipInputStream(activity.contentResolver.openInputStream(zipFile.uri)).use {
        var entry: ZipEntry? = it.nextEntry
        while (entry != null && "wallpaper.png" != entry.name) {
            entry = it.nextEntry
        }
        activity.isRestoring = entry != null
    }
    ZipInputStream(activity.contentResolver.openInputStream(zipFile.uri)).use {
        var entry: ZipEntry? = it.nextEntry
        while (entry != null && "projekt.launcher_preferences.xml" != entry.name) {
            entry = it.nextEntry
        }
        activity.isLoaded = entry != null
    }
    ZipInputStream(activity.contentResolver.openInputStream(zipFile.uri)).use {
        var entry: ZipEntry? = it.nextEntry
        while (entry != null && "launcher.db" != entry.name) {
            entry = it.nextEntry
        }
        activity.isCancelled = entry != null
    }
    withContext(Dispatchers.Main) {
        // Only the parts found in the backup are enabled and checked.
        activity.binding.checkboxWallpaper.isEnabled = activity.isRestoring
        activity.binding.checkboxSettings.isEnabled = activity.isLoaded
        activity.binding.checkboxHomescreen.isEnabled = activity.isCancelled
        activity.binding.checkboxWallpaper.isChecked = activity.isRestoring
        activity.binding.checkboxSettings.isChecked = activity.isLoaded
        activity.binding.checkboxHomescreen.isChecked = activity.isCancelled
        RestoreActivity.setBusy(activity, false)
        // The screen closes only when all three entries are missing.
        if (!activity.isRestoring && !activity.isLoaded && !activity.isCancelled) {
            Toast.makeText(activity, R.string.backup_reset_restore_invalid,
                Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }
} catch (e: IOException) {
    // Any IOException from the steps above ends here, and the user sees the same toast as for a
    // backup with none of the entries.
    Log.e("Restore", "Failed to load item", e)
    withContext(Dispatchers.Main) {
        Toast.makeText(activity, R.string.backup_reset_restore_invalid, Toast.LENGTH_SHORT)
            .show()
        activity.finish()
    }
}
