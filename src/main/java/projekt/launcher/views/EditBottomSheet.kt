/*
 * Shows a bottom sheet for editing one launcher item: populateAndShow handles apps and shortcuts,
 * and populateFolder handles folders. Each method binds the title field, the icon (a tap opens an
 * icon pack popup), the reset button and, for apps, a hide switch. Edits are written through the
 * icon cache, ShortcutInfo setters, CustomAppFilter or the model. Most edits set hasChanges, and
 * onClose turns that into one forced model reload. A main-thread scope backed by a SupervisorJob
 * loads the displayed icon, and the job is cancelled when the view detaches.
 */
package projekt.launcher.views

import android.content.ComponentName
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.android.launcher3.AppInfoItem
import com.android.launcher3.ConnectivityUtils
import com.android.launcher3.DrawableFactory
import com.android.launcher3.FolderInfo
import com.android.launcher3.IconCache
import com.android.launcher3.ItemInfo
import com.android.launcher3.ItemInfoWithIcon
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherAppState
import com.android.launcher3.ShortcutInfo
import com.android.launcher3.FolderPreviewHelper
import com.android.launcher3.compat.LauncherAppsCompat
import com.android.launcher3.folder.FolderIcon
import com.android.launcher3.widget.WidgetsBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import projekt.launcher.R
import projekt.launcher.utils.CustomAppFilter
import kotlin.coroutines.CoroutineContext

class EditBottomSheet(context: Context, attrs: AttributeSet) :
    WidgetsBottomSheet(context, attrs, 0), CoroutineScope {

    private val iconsHandler = LauncherAppState.getInstance(context).iconPackManager
    private val iconCache = LauncherAppState.getInstance(context).iconCache

    /**
     * Coroutines run on the main thread under job, so cancelling job stops them. Because it is a
     * SupervisorJob, a failing child does not cancel its siblings.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    private val job = SupervisorJob()
    /**
     * Built once from coroutineContext, so it shares job and is stopped by the job.cancel() in
     * onDetachedFromWindow.
     */
    private val scope = CoroutineScope(coroutineContext)

    /**
     * The most recent popup from showIconPack, which may be null. onClose dismisses it and clears
     * it.
     */
    private var iconPackPopup: ListPopupWindow? = null
    /**
     * Set by app and shortcut edits, resets and folder resets. Folder title edits do not set it
     * because they update the model directly.
     */
    private var hasChanges = false

    override fun onOpenComplete() {}

    public override fun onClose(animate: Boolean) {
        // The 200 ms close animation is scaled by the animation speed, so a speed of 0.5 gives 100
        // ms.
        animateClose(animate, (200 * ConnectivityUtils.getAnimationSpeed()).toInt())
        iconPackPopup?.let {
            it.dismiss()
            iconPackPopup = null
        }
        // Reloads at most once per close, and clears the flag so a later close with no edits does
        // not reload again.
        if (hasChanges) {
            LauncherAppState.INSTANCE.model.forceReload(-1)
            hasChanges = false
        }
    }

    /**
     * Lets a tap anywhere on the hide row flip the switch. toggle() then fires the switch's
     * checked-change listener.
     */
    private class ToggleSwitchClickListener
        (private val switchWidget: Switch) : View.OnClickListener {
        override fun onClick(view: View) {
            switchWidget.toggle()
        }
    }

    override fun populateAndShow(itemInfo: ItemInfo) {
        super.populateAndShow(itemInfo)
        // Drawer-folder shortcuts count as non-shortcuts here, so they take the app path: the icon
        // cache reset and a visible hide row.
        val isShortcut = itemInfo is ShortcutInfo && !itemInfo.isDrawerFolder
        val launcherApps = LauncherAppsCompat.getInstance(context)
        // info can be null, which is why its label is read with ?. further down.
        val info = launcherApps.resolveActivity(itemInfo.intent, itemInfo.user)
        val entry = iconCache.getCacheEntry(info)

        val appIcon = findViewById<ImageView>(R.id.app_icon)
        val title = findViewById<EditText>(R.id.title)
        val packageName = findViewById<TextView>(R.id.packageName)
        val reset = findViewById<View>(R.id.reset)
        val hide = findViewById<View>(R.id.hide)
        val switchWidget = hide.findViewById<Switch>(R.id.switchWidget)

        appIcon.setOnClickListener { view ->
            val targetComponent = when (itemInfo) {
                is AppInfoItem -> itemInfo.componentName
                is ShortcutInfo -> itemInfo.intent.component
                else -> null
            }

            // Only apps and shortcuts have a component. For any other item the tap does nothing.
            targetComponent?.let { component ->
                iconPackPopup = iconsHandler.showIconPack(this, view as ImageView, itemInfo, component, isShortcut)
                // If showIconPack returns null, a short toast with icon_pack_missing is shown
                // instead.
                iconPackPopup?.show() ?: Toast.makeText(mLauncher, mLauncher.getString(R.string.icon_pack_missing), Toast.LENGTH_SHORT).show()
            }
        }

        reset.setOnClickListener {
            // For shortcuts, reset restores the original bitmap and clears the custom title and
            // icon. Deep shortcuts get originalTitle back and other shortcuts get the activity
            // label. setText also fires the title watcher, which writes that text back as the
            // title.
            if (isShortcut) {
                (itemInfo as ShortcutInfo).apply {
                    appIcon.setImageBitmap(originalIcon)
                    setTitle("")
                    setCustomIcon(null, null)
                    setIcon(context, null)
                    title.setText(if (ConnectivityUtils.isDeepShortcut(itemInfo)) originalTitle else info?.label)
                }
            } else {
                val originalIcon = iconsHandler.getDrawableIconForPackage(itemInfo.targetComponent)
                // When a non-default icon pack is active and the cache entry has no custom icon,
                // the current drawable is kept. Otherwise the package's drawable is shown.
                appIcon.setImageDrawable(if (!iconsHandler.isDefaultIconPack() && entry != null && !entry.hasCustomIcon) {
                    appIcon.drawable
                } else {
                    originalIcon
                })
                iconCache.updateItemIcon(IconCache.OP_RESET, IconCache.FIELD_TITLE or IconCache.FIELD_ICON, originalIcon, itemInfo, null, null, null)
                title.setText(info?.label)
            }
            hasChanges = true
        }

        // The text is set before the watcher is attached, so filling the field does not count as
        // an edit.
        title.setText(itemInfo.title)
        title.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs on every keystroke, and also on the setText calls in reset.
            override fun afterTextChanged(s: Editable?) {
                if (isShortcut) {
                    (itemInfo as ShortcutInfo).setTitle(s.toString())
                } else {
                    // Each keystroke writes the full title with the current icon through the icon
                    // cache.
                    iconCache.updateItemIcon(IconCache.OP_TITLE, IconCache.FIELD_TITLE, appIcon.drawable,
                            itemInfo, title.text.toString(), "", "")
                }
                hasChanges = true
            }
        })

        // The checked state is set before the listener is attached, so the initial value never
        // calls setAppHidden.
        switchWidget.isChecked = CustomAppFilter.getHiddenApps().contains(itemInfo.targetComponent.flattenToString())
        hide.setOnClickListener(ToggleSwitchClickListener(switchWidget))
        // Reads the switch's current state and stores the hidden flag under the flattened
        // component name. setAppHidden is given the Launcher for the context.
        switchWidget.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            val launcher = Launcher.getLauncher(context)
            val target = itemInfo.targetComponent
            CustomAppFilter.setAppHidden(launcher, target.flattenToString(), switchWidget.isChecked)
        }

        // Shortcuts cannot be hidden, so their hide row is removed from the layout.
        hide.visibility = if (isShortcut) View.GONE else View.VISIBLE

        packageName.text = itemInfo.targetComponent.packageName
        // Launching on Dispatchers.Main queues loadIcon on the main thread. job.cancel() can still
        // stop it before it runs.
        scope.launch {
            val loading = findViewById<View>(R.id.loading)
            withContext(Dispatchers.Main) {
                loadIcon(loading, reset, mLauncher, itemInfo, appIcon)
            }
        }
    }

    /** Shows the item's icon as the launcher draws it, in place of the loading view. */
    private fun loadIcon(loading: View, reset: View, launcher: Launcher, itemInfo: ItemInfo, appIcon: ImageView) {
        // The cast throws ClassCastException for any ItemInfo that is not an ItemInfoWithIcon.
        appIcon.setImageDrawable(DrawableFactory.get(launcher).newIcon(itemInfo as ItemInfoWithIcon))
        loading.visibility = View.GONE
        reset.visibility = View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the icon loading started by populateAndShow if it is still pending.
        job.cancel()
    }

    /**
     * Folders have no package name and cannot be hidden, so both rows are hidden. Only the title
     * and icon can be edited.
     */
    fun populateFolder(folderInfo: FolderInfo, folderIcon: FolderIcon) {
        super.populateAndShow(folderInfo)

        val appIcon = findViewById<ImageView>(R.id.app_icon)
        val title = findViewById<EditText>(R.id.title)
        val packageName = findViewById<TextView>(R.id.packageName)
        val reset = findViewById<View>(R.id.reset)
        val hide = findViewById<View>(R.id.hide)

        // A stored custom folder bitmap is shown as is. Without one, a preview is rendered from
        // the folder icon.
        folderInfo.folderIcon?.let {
            appIcon.setImageBitmap(it)
        }  ?: run {
            // Hide the folder name while the preview is rendered, then restore it
            val nameVisibility = folderIcon.mFolderName.visibility
            folderIcon.mFolderName.visibility = View.GONE
            // The name is hidden and name changes are ignored only while the preview is drawn,
            // then both are restored.
            folderIcon.ignoreNameChange = true
            appIcon.setImageBitmap(FolderPreviewHelper.createFolderPreview(folderIcon))
            folderIcon.mFolderName.visibility = nameVisibility
            folderIcon.ignoreNameChange = false
        }

        packageName.visibility = View.GONE
        hide.visibility = View.GONE

        appIcon.setOnClickListener { view ->
            iconPackPopup = iconsHandler.showIconPack(this, view as ImageView, folderInfo, ComponentName("folder", ""), false)
            iconPackPopup?.show() ?: Toast.makeText(mLauncher, mLauncher.getString(R.string.icon_pack_missing), Toast.LENGTH_SHORT).show()
        }

        title.setText(folderInfo.title)
        title.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Each keystroke stores the title and saves the folder through the model. This
                // path does not set hasChanges.
                folderInfo.setTitle(s.toString())
                mLauncher.model.updateItem(folderInfo)
            }
        })

        reset.setOnClickListener {
            // Clearing the stored bitmap makes the preview the folder's icon again. The preview is
            // re-rendered the same way as when the sheet opened.
            folderInfo.setFolderIcon(null)
            folderIcon.apply {
                val nameVisibility = mFolderName.visibility
                mFolderName.visibility = View.GONE
                ignoreNameChange = true
                appIcon.setImageBitmap(FolderPreviewHelper.createFolderPreview(this))
                mFolderName.visibility = nameVisibility
                ignoreNameChange = false
            }
            hasChanges = true
        }
    }
}
