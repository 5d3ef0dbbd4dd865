/*
 * Captures the home screen as a bitmap when the screen opens and fills in a timestamp name. The
 * start button asks for a backup folder when none is found, and otherwise goes straight to the
 * backup. The folder picker's callback keeps the grant, stores the folder's path and starts the
 * backup. The backup runs on the IO dispatcher, then either closes the activity with OK or enables
 * the button again.
 */
package projekt.launcher.activities.backupreset

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.android.launcher3.BackupActivityBinding
import com.android.launcher3.LauncherAppState
import com.android.launcher3.RestoreHelper
import com.android.launcher3.RunBackupCoroutine
import com.github.kittinunf.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import projekt.launcher.App
import projekt.launcher.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Makes a new backup: the parts ticked here, the wallpaper and a preview of the home screen,
 * zipped into "<name>.backup" in the backup folder, which is asked for on the first backup.
 */
class BackupActivity : AppCompatActivity() {
    lateinit var binding: BackupActivityBinding

    /** The home screen as it is now, saved as the backup's preview; null without a launcher. */
    @JvmField
    var previewBitmap: Bitmap? = null

    /**
     * Registered while the activity is built, since result launchers must be registered before the
     * activity starts; a null uri means the picker was cancelled, and nothing changes.
     */
    private val chooseFolder = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) {
            // Persisting the grant keeps read and write access to the folder across restarts, for
            // later backups.
            contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
            )
            // RestoreHelper.findBackupUri finds the folder by this path among the kept permissions.
            App.getDataStore().prefs.edit().putString("backup_dir", uri.path).apply()
            startBackup()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BackupActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getInstanceNoCreate gives null when no app state exists; the size check skips a home
        // view that is not laid out yet, since createBitmap rejects a zero width or height.
        val home = LauncherAppState.getInstanceNoCreate()?.launcher?.rootView
        if (home != null && home.width > 0 && home.height > 0) {
            previewBitmap = Bitmap.createBitmap(home.width, home.height, Bitmap.Config.ARGB_8888)
                .also { home.draw(Canvas(it)) }
        }
        binding.previewImage.setImageBitmap(previewBitmap)
        // Locale.ROOT keeps the digits ASCII, and dots take the place of colons, so a backup
        // started at 14:05:09 gets a name ending in 14.05.09.
        binding.backupName.setText(SimpleDateFormat("yyyy-MM-dd HH.mm.ss", Locale.ROOT).format(Date()))
        binding.backupStart.setOnClickListener {
            if (RestoreHelper.INSTANCE.findBackupUri(this) == null) {
                chooseFolder.launch(null)
            } else {
                startBackup()
            }
        }
    }

    /**
     * Disabling the button first stops a second tap from starting a parallel backup;
     * lifecycleScope cancels this coroutine when the activity is destroyed.
     */
    private fun startBackup() = lifecycleScope.launch {
        binding.backupStart.isEnabled = false
        binding.backupProgress.visibility = View.VISIBLE
        val result = runBackup(binding.backupName.text.toString())
        // A success that carries a null file counts as a failure, as does any failure result.
        if (result is Result.Success && result.value != null) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            Toast.makeText(this@BackupActivity, R.string.backup_failed, Toast.LENGTH_SHORT).show()
            binding.backupStart.isEnabled = true
            binding.backupProgress.visibility = View.GONE
        }
    }

    /**
     * The cast lets the coroutine object be the block that withContext runs on Dispatchers.IO, so
     * the caller suspends without blocking the main thread.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun runBackup(backupName: String): Result<out DocumentFile?, out Any> = withContext(
        Dispatchers.IO,
        RunBackupCoroutine(this, backupName, null) as suspend CoroutineScope.() -> Result<out DocumentFile?, out Any>,
    )

    companion object {
        // Static accessor for Java callers; reading the lateinit binding before onCreate sets it
        // throws.
        @JvmStatic
        fun getBinding(activity: BackupActivity): BackupActivityBinding = activity.binding
    }
}
