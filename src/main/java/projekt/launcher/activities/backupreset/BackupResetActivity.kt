package projekt.launcher.activities.backupreset

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.BackupPackageAdapter
import com.android.launcher3.BackupPreviewLoader
import com.android.launcher3.BackupResetActivityBinding
import com.android.launcher3.BackupSelectItemBinding
import com.android.launcher3.ConnectivityUtils
import com.android.launcher3.ImportSources
import com.android.launcher3.LauncherAppState
import com.android.launcher3.LauncherThemeUtils
import com.android.launcher3.ProfileToolbarBinding
import com.android.launcher3.RestoreHelper
import com.android.launcher3.ThemeHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import me.weltavik.floatingactionbutton.FloatingActionsMenu
import projekt.launcher.R
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.IOException
import java.text.DateFormat
import java.util.Date

class BackupResetActivity : AppCompatActivity() {
    val importLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent(),
    ) { uri ->
        if (uri != null) {
            Intent(this, RestoreActivity::class.java).apply {
                data = uri
                startActivity(this)
            }
        }
    }

    val restoreLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Refresh the list for any changes
            loadBackupList()
        }
    }

    private var shadeAlpha: Float = 0f
    private lateinit var binding: BackupResetActivityBinding
    private val fadeAlpha = 0.3f
    private val animationDuration: Long = 200

    private fun hideShade() {
        binding.shade
            .animate()
            .alpha(0f)
            .setDuration(animationDuration)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(anim: Animator) {
                        super.onAnimationEnd(anim)

                        // Once the fade to 0 ends, the shade is set to shadeAlpha, which is always
                        // 0f here, so a collapse leaves it fully hidden.
                        binding.shade.alpha = shadeAlpha
                    }
                },
            )
        // Collapsing the menu also calls onMenuCollapsed, which calls hideShade again; the second
        // animate() replaces the first with the same target, so the repeat does no harm.
        binding.floatingActionsMenu.collapse()
    }

    private val backupAdapter = lazy { BackupAdapter() }
    private val backupFolder get() = RestoreHelper.INSTANCE.findBackupUri(this)

    inner class BackupAdapter : RecyclerView.Adapter<BackupAdapter.BackupViewHolder>() {
        val items = mutableListOf<DocumentFile?>()
        val backupActivity get() = this@BackupResetActivity

        override fun onBindViewHolder(viewHolder: BackupViewHolder, position: Int) {
            val item = items[position]
            if (item != null) {
                val thumbnail = viewHolder.itemBinding.thumbnail
                viewHolder.itemBinding.title.text = item.name!!
                    .replace(".backup", "")

                viewHolder.itemBinding.date.text = String.format(
                    getString(R.string.backup_last_modified),
                    DateFormat.getDateInstance().format(Date(item.lastModified())),
                )

                // Load the preview off the main thread
                lifecycleScope.launch(Dispatchers.Main) {
                    BackupPreviewLoader(thumbnail, item, this@BackupAdapter, viewHolder).load()
                    viewHolder.itemBinding.progressBar.visibility = View.GONE
                }
            } else {
                // A null entry is dropped from the list; the removal is posted instead of done
                // during the bind, because RecyclerView does not allow changes to its data while
                // it is binding.
                runOnUiThread {
                    items.removeAt(position)
                    notifyItemRemoved(position)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackupViewHolder =
            BackupViewHolder(BackupSelectItemBinding.inflate(layoutInflater, parent, false))

        override fun getItemCount(): Int = items.size

        inner class BackupViewHolder(val itemBinding: BackupSelectItemBinding) :
            RecyclerView.ViewHolder(itemBinding.root),
            View.OnClickListener,
            View.OnLongClickListener {

            init {
                itemBinding.root.setOnClickListener(this)
                itemBinding.root.setOnLongClickListener(this)
            }

            override fun onClick(view: View) {
                openRestoreActivity(
                    items[adapterPosition],
                    view.findViewById(R.id.thumbnail),
                )
            }

            override fun onLongClick(view: View): Boolean {
                // Long press on a null slot does nothing and returns false, so the press is not
                // consumed.
                val backup = items[adapterPosition] ?: return false

                val dialog = BottomSheetDialog(this@BackupResetActivity, R.style.BottomSheetStyle)
                val sheetView = layoutInflater.inflate(
                    R.layout.bottom_sheet_dialog,
                    null, false,
                )
                val layout = sheetView as LinearLayout
                val title: TextView = sheetView.findViewById(R.id.title)

                // Theme ordinals: light, dark, black, transparent
                when (LauncherThemeUtils.getThemePreference(this@BackupResetActivity).ordinal) {
                    0 -> layout.setBackgroundResource(R.drawable.bg_bottom_sheet_light).also {
                        // Light theme on a dark system still gets a black window
                        // behind the sheet.
                        if (LauncherThemeUtils.isSystemDarkMode(this@BackupResetActivity)) {
                            dialog.setSheetBackground(
                                Color.BLACK,
                            )
                        } else {
                            dialog.setSheetBackground(Color.WHITE)
                        }
                    }
                    1 -> layout.setBackgroundResource(R.drawable.bg_bottom_sheet_dark).also {
                        dialog.setSheetBackground(
                            ResourcesCompat.getColor(
                                resources, R.color.settings_window_color, null,
                            ),
                        )
                    }
                    2 -> layout.setBackgroundResource(R.drawable.bg_bottom_sheet_black).also {
                        dialog.setSheetBackground(
                            Color.BLACK,
                        )
                    }
                    3 -> layout.setBackgroundResource(R.drawable.bg_bottom_sheet_transparent).also {
                        dialog.setSheetBackground(
                            Color.BLACK,
                        )
                    }
                }

                val name = backup.name!!.replace(".backup", "")
                title.text = name

                val restore: LinearLayout =
                    sheetView.findViewById(R.id.restore_container)
                val share: LinearLayout = sheetView.findViewById(R.id.share_container)
                val delete: LinearLayout = sheetView.findViewById(R.id.delete_container)

                share.setOnClickListener {
                    dialog.dismiss()
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "application/octet-stream"
                        // The shared stream is the backup document's own URI, so the receiving app
                        // gets read access to the backup itself.
                        putExtra(Intent.EXTRA_STREAM, backup.uri)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    startActivity(Intent.createChooser(intent, name))
                }

                restore.setOnClickListener {
                    // The sheet is not dismissed here, so it stays open behind the restore screen.
                    openRestoreActivity(backup, view.findViewById(R.id.thumbnail))
                }

                delete.setOnClickListener {
                    // The file is deleted first, then the entry is taken from the list by
                    // identity, using the holder's position captured just before.
                    backup.delete()
                    val position = adapterPosition
                    items.remove(backup)
                    notifyItemRemoved(position)
                    dialog.dismiss()
                }

                dialog.setContentView(layout)
                dialog.show()
                return true
            }

            private fun BottomSheetDialog.setSheetBackground(color: Int) {
                // Without SUPPORT_DARK the window keeps its default background and navigation bar
                // style.
                if (!ConnectivityUtils.IS_AT_LEAST_O) {
                    return
                }
                val window = window ?: return
                val metrics = DisplayMetrics()
                window.windowManager.defaultDisplay.getMetrics(metrics)
                val fill = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(color)
                }

                // Layer 0 is an empty drawable. Layer 1 is inset at the top by the full screen
                // height, so the colour only shows below the visible screen, behind the navigation
                // bar. For example, on a 2400 px tall screen the coloured layer starts at y =
                // 2400.
                val inset = LayerDrawable(arrayOf<Drawable>(GradientDrawable(), fill)).apply {
                    setLayerInsetTop(1, metrics.heightPixels)
                }
                window.setBackgroundDrawable(inset)
                // Dark navigation bar icons are only asked for when the fill is white on a light
                // system; the assignment replaces every other systemUiVisibility flag.
                if (!LauncherThemeUtils.isSystemDarkMode(this@BackupResetActivity) && color == Color.WHITE) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
        }
    }

    override fun onBackPressed() {
        if (binding.floatingActionsMenu.isExpanded) {
            hideShade()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Coordinates are raw window positions, which match the global visible rect used for the hit
     * test.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        val hitRect = Rect()
        binding.floatingActionsMenu.getGlobalVisibleRect(hitRect)
        // While the menu is expanded, a touch outside it closes the menu and is consumed, so the
        // list underneath never sees it.
        return if (binding.floatingActionsMenu.isExpanded && !hitRect.contains(x, y)) {
            hideShade()
            false
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Every menu item counts as handled, so none is passed on to the base class.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme and status bar are applied before any view is inflated.
        val themeHelper = ThemeHelper(this)
        themeHelper.applyTheme()
        themeHelper.applyStatusBar()
        binding = BackupResetActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val actionBar = supportActionBar
        if (actionBar != null) {
            ConnectivityUtils.themeActionBar(this, actionBar)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            val toolbarBinding = ProfileToolbarBinding.inflate(layoutInflater).apply {
                backButton.setOnClickListener { onBackPressed() }
                title.setText(R.string.home_category_backup_reset_subcategory_backup_reset)
            }
            actionBar.customView = toolbarBinding.root
        }

        binding.floatingActionsMenu.setOnFloatingActionsMenuUpdateListener(
            object : FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
                override fun onMenuCollapsed() {
                    hideShade()
                }

                override fun onMenuExpanded() {
                    binding.shade.animate()
                        .alpha(fadeAlpha)
                        .setDuration(animationDuration)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(anim: Animator) {
                                super.onAnimationEnd(anim)

                                binding.shade.alpha = fadeAlpha
                            }
                        })
                }
            },
        )

        binding.backupButton.setOnClickListener {
            Dexter.withContext(this)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(
                    object : PermissionListener {
                        override fun onPermissionGranted(
                            response: PermissionGrantedResponse,
                        ) {
                            // The backup screen is started for a result, so that RESULT_OK can
                            // reload the list.
                            restoreLauncher.launch(Intent(this@BackupResetActivity, BackupActivity::class.java))
                            binding.floatingActionsMenu.collapse()
                        }

                        override fun onPermissionDenied(response: PermissionDeniedResponse) {
                            // A plain refusal does nothing; only a permanent denial sends the user
                            // to the app's settings page.
                            if (response.isPermanentlyDenied) {
                                AlertDialog.Builder(this@BackupResetActivity).apply {
                                    setTitle(R.string.permission_storage_required)
                                    setMessage(R.string.permission_storage_profile_rationale)
                                    setPositiveButton(android.R.string.ok) { _, _ ->
                                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                            data = Uri.fromParts("package", packageName, null)
                                            startActivity(this)
                                        }
                                    }
                                    show()
                                }
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            request: PermissionRequest,
                            token: PermissionToken,
                        ) {
                            AlertDialog.Builder(this@BackupResetActivity).apply {
                                setTitle(R.string.permission_storage_required)
                                setMessage(R.string.permission_storage_profile_rationale)
                                setPositiveButton(R.string.ok) { _, _ ->
                                    token.continuePermissionRequest()
                                }
                                setNegativeButton(android.R.string.cancel) { _, _ ->
                                    token.cancelPermissionRequest()
                                }
                                show()
                            }
                        }
                    },
                )
                .check()
        }

        binding.browseButton.setOnClickListener {
            importLauncher.launch("application/octet-stream")
        }

        // Check which of these are available for import
        val available = mutableListOf<String>()
        ImportSources.backupPackages.forEach {
            val pkg = it.packageName
            if (ConnectivityUtils.isPackageEnabled(packageManager, pkg)) {
                available.add(pkg)
            }
        }

        binding.importButton.setOnClickListener {
            AlertDialog.Builder(this).apply {
                setTitle(R.string.backup_import_dialog_title)
                setAdapter(BackupPackageAdapter(this@BackupResetActivity, available)) { _, which ->
                    val packageToImport = available[which]
                    ConnectivityUtils.getDevicePrefs(this@BackupResetActivity).edit()
                        .putString("data_import_src_pkg", packageToImport)
                        .commit()
                    val launcher = LauncherAppState.getInstanceNoCreate()
                    // With no running launcher instance, the choice is stored but nothing is
                    // reloaded until the next start.
                    if (launcher != null) {
                        launcher.model.forceReload(-1)
                        ConnectivityUtils.restartLauncher(this@BackupResetActivity)
                    }
                }
                show()
            }
        }

        // Initialize a new recyclerview
        binding.recyclerView.layoutManager = GridLayoutManager(this, 1)
        // The adapter is created lazily, on first use here, because it is an inner class of the
        // activity.
        binding.recyclerView.adapter = backupAdapter.value

        // Trigger loading to the views
        ActivityCompat.postponeEnterTransition(this@BackupResetActivity)
        loadBackupList()

        // Resumes any enter transition the base class may have postponed for the shared thumbnail.
        startPostponedEnterTransition()
    }

    private fun loadBackupList() = lifecycleScope.launch(Dispatchers.Main) {
        val files = async(Dispatchers.IO) {
            // Move backups left in app storage into the backup folder
            val context: Context = this@BackupResetActivity
            try {
                // Without a backup folder there is nothing to move the files to.
                val backupDir = RestoreHelper.INSTANCE.findBackupUri(context)
                    ?: throw IOException("Backup dir is not set")
                File(context.getExternalFilesDir(null), "backups")
                    .listFiles(FileFilter { it.name.endsWith(".backup") })
                    ?.forEach { file ->
                        val newFile = backupDir.createFile("application/octet-stream", file.name)
                        if (newFile != null) {
                            context.contentResolver.openOutputStream(newFile.uri)?.use { output ->
                                FileInputStream(file).use { input ->
                                    input.copyTo(output, 1024)
                                    file.delete()
                                }
                            }
                        }
                    }
            } catch (e: IOException) {
                // Files that could not be moved stay where they are
            }

            val list = ArrayList<DocumentFile>()
            backupFolder?.listFiles()?.forEach { file ->
                val name = file.name
                if (name != null && name.endsWith(".backup") && file.isFile()) {
                    list.add(file)
                }
            }
            list
        }.await()
        // Newest first, sorted on the main thread after the IO work has finished.
        files.sortByDescending { it.lastModified() }

        backupAdapter.value.apply {
            items.clear()
            items.addAll(files)
            notifyDataSetChanged()
        }

        // The spinner is always hidden, and exactly one of the list or the empty placeholder is
        // shown.
        val empty = backupAdapter.value.itemCount == 0
        binding.progressCircular.visibility = View.GONE
        binding.recyclerView.visibility = if (!empty) View.VISIBLE else View.GONE
        binding.noBackupsPlaceholder.visibility = if (empty) View.VISIBLE else View.GONE
    }

    private fun openRestoreActivity(backup: DocumentFile?, shared: View?) {
        if (backup == null) return
        val intent = Intent(this, RestoreActivity::class.java)
            .apply {
                data = backup.uri
            }
        // The "thumbnail" transition name must match the shared element name on the restore
        // screen.
        if (shared != null) {
            startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(
                    this, shared, "thumbnail",
                ).toBundle(),
            )
        } else {
            startActivity(intent)
        }
    }
}
