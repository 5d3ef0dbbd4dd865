/*
 * Restores a launcher profile from a backup zip when the view is clicked. A main-thread coroutine
 * shows a progress dialog, then an IO job checks which known entries the zip holds and passes
 * those flags to RestoreHelper. After a successful restore, every activity in the task is finished
 * and the app's launch intent is started after a short delay. An IOException is only logged, and
 * the dialog is dismissed when the IO job completes, whatever the outcome.
 */
package projekt.launcher.activities.backupreset

import android.app.ProgressDialog
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.documentfile.provider.DocumentFile
import com.android.launcher3.RestoreHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import projekt.launcher.R
import java.io.IOException
import java.util.zip.ZipInputStream

class BackupResetClickListener(
    private val backupFile: DocumentFile,
    private val activity: BackupResetActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // The dialog is indeterminate and not cancelable, so only the completion handler below
            // can close it.
            val progressDialog = ProgressDialog.show(
                v.context, null, activity.getString(R.string.restore_loading), true, false
            )

            async(Dispatchers.IO) {
                try {
                    // Within coroutineScope a failed lookup cancels the others and is thrown here,
                    // to the catch, instead of failing the jobs around it.
                    coroutineScope {
                        // The three lookups run concurrently, each rescanning the zip from the start,
                        // and all must finish before restoreProfile runs.
                        val hasWallpaper = async(Dispatchers.IO) { hasEntry("wallpaper.png") }
                        val hasPreferences = async(Dispatchers.IO) { hasEntry(
                            "projekt.launcher_preferences.xml"
                        ) }
                        val hasDatabase = async(Dispatchers.IO) { hasEntry("launcher.db") }

                        RestoreHelper.INSTANCE.restoreProfile(
                            activity,
                            backupFile,
                            hasWallpaper.await(),
                            hasPreferences.await(),
                            hasDatabase.await()
                        )
                    }
                    // Close the activity, then relaunch the app shortly after
                    activity.runOnUiThread {
                        activity.finishAffinity()
                    }
                    // Posting to the main looper puts the relaunch on the UI thread 500 ms later,
                    // after the queued finishAffinity has run.
                    Handler(activity.mainLooper).postDelayed({
                        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                        // The package manager returns null when the package has no launch
                        // activity; in that case nothing is started.
                        if (intent != null) activity.startActivity(intent)
                    }, 500)
                } catch (e: IOException) {
                    Log.e("Backup", "Failed to load profile backup", e)
                }
            }.invokeOnCompletion {
                progressDialog.dismiss()
            }
        }
    }

    /**
     * Each call opens a new stream from the start and reads entries in order until the exact full
     * entry name matches, so a file of that name inside a folder doesn't count. An empty zip gives
     * false, and use closes the stream even on the early return.
     */
    private fun hasEntry(name: String) : Boolean {
        val cr = activity.contentResolver
        ZipInputStream(cr.openInputStream(backupFile.getUri())).use {
            var entry = it.nextEntry
            while (entry != null) {
                if (entry.name == name)
                    return true
                entry = it.nextEntry
            }
        }
        return false
    }
}
