/*
 * Applies one install-session report to the launcher model. A finished install only posts a
 * package-add task, and only for an instant app on the current user, and then stops. Any other
 * state first walks lockObject.items under that object's lock, updating progress or removing
 * entries. It then walks the shortcuts and widgets of itemList under that list's lock. Changes are
 * gathered during each walk and announced afterwards through dispatch as UpdateAction callbacks,
 * rather than once per item.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.LongSparseArray;

import com.android.launcher3.compat.PackageInstallerCompat;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Applies the install state of a package to the apps list, shortcuts and widgets.
 */
public class PackageInstallUpdateTask
        extends UpdateTask {

    /**
     * Holds the package name, state and progress read on every update; nothing in this class
     * writes to it.
     */
    public final PackageInstallerCompat.PackageInstallInfo installInfo;

    public PackageInstallUpdateTask(
            PackageInstallerCompat.PackageInstallInfo installInfo) {
        this.installInfo = installInfo;
    }

    @Override
    public void update(LauncherAppState app,
            ItemList itemList,
            LockObject lockObject) {
        // State 0: the package is installed
        if (installInfo.state == 0) {
            try {
                // If the package can't be found, the lookup's exception is swallowed and nothing
                // is posted.
                ApplicationInfo info = app.context.getPackageManager()
                        .getApplicationInfo(installInfo.packageName, 0);

                // Only an instant app gets a PackageUpdatedTask with OP_ADD for the calling
                // process's user; any other installed app causes no change from this task.
                if (InstantAppChecker.newInstance(app.context).isInstantApp(info)) {
                    app.model.post(new PackageUpdatedTask(PackageUpdatedTask.OP_ADD,
                            Process.myUserHandle(),
                            info.packageName));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // do nothing
            }
            // A completed install ends here and leaves progress on list items, shortcuts and
            // widgets untouched.
            return;
        }

        // Update apps of this package in the apps list
        synchronized (lockObject) {
            final ArrayList changedItems = new ArrayList<>();
            // Holds the last matching item updated in state 1, and only that item is sent to
            // onLauncherChanged after the loop.
            InstallingAppInfo updatedApp = null;
            for (int i = 0; i < lockObject.items.size(); i++) {
                ItemInfo info = lockObject.items.get(i);
                ComponentName cn = info.getTargetComponent();
                // An item matches only when it is an InstallingAppInfo whose target component
                // belongs to the reported package; an item with a null component is skipped.
                if (cn == null
                        || !cn.getPackageName().equals(installInfo.packageName)
                        || !(info instanceof InstallingAppInfo)) {
                    // Not valid item, don't update
                    continue;
                }

                InstallingAppInfo launcherInfo = (InstallingAppInfo) info;
                // State 1: installing, state 2: failed
                if (installInfo.state == 1) {
                    launcherInfo.progress = installInfo.progress;
                    updatedApp = launcherInfo;
                } else if (installInfo.state == 2) {
                    // Remove item from the list.
                    lockObject.items.remove(info);
                    // The next entry has moved into this index; it is looked at next.
                    i--;
                    // Removed items are collected here and reported together through onItemsMoved
                    // once the walk ends.
                    changedItems.add(info);

                    // Dispatch after loop
                }
            }
            if (updatedApp != null) {
                // Copied into a final local so that the anonymous UpdateAction can capture it.
                final InstallingAppInfo changedApp = updatedApp;
                dispatch(new ModelDispatcher.UpdateAction() {
                    @Override
                    public void apply(ModelDispatcher.Listener listener) {
                        listener.onLauncherChanged(changedApp);
                    }
                });
            }

            // Nothing is dispatched when no item was removed, as in state 1.
            if (!changedItems.isEmpty()) {
                dispatch(new ModelDispatcher.UpdateAction() {
                    @Override
                    public void apply(ModelDispatcher.Listener listener) {
                        listener.onItemsMoved(changedItems);
                    }
                });
            }
        }

        // Update ShortcutInfos and widgets here
        synchronized (itemList) {
            // Changed shortcuts and changed widgets share this set and go out together in a single
            // onShortcutsChanged call.
            final HashSet updatedShortcuts = new HashSet<>();
            LongSparseArray items = itemList.itemsById;
            for (int i = 0; i < items.size(); i++) {
                ItemInfo item = (ItemInfo) items.valueAt(i);
                if (!(item instanceof ShortcutInfo)) {
                    continue;
                }
                ShortcutInfo si = (ShortcutInfo) item;
                final ComponentName cn = si.getTargetComponent();
                // Only a shortcut that shows a promise icon for this package takes the progress;
                // every state except 0 reaches this point, so progress is also copied on failure.
                if (si.hasPromiseIconUi()
                        && cn != null
                        && installInfo.packageName.equals(cn.getPackageName())) {
                    si.setInstallProgress(installInfo.progress);
                    if (installInfo.state == 2) {
                        // The mask clears only the install-session bit; e.g. a status with that
                        // bit and one other bit set keeps just the other bit.
                        si.status &= ~ShortcutInfo.FLAG_INSTALL_SESSION_ACTIVE;
                    }
                    updatedShortcuts.add(si);

                    // Dispatch after the loop.
                }
            }

            // A widget matches by its component's package alone, with no promise-icon check.
            for (WidgetItemInfo widget : itemList.appWidgets) {
                if (widget.componentName.getPackageName().equals(installInfo.packageName)) {
                    widget.progress = installInfo.progress;
                    updatedShortcuts.add(widget);
                }
            }

            if (!updatedShortcuts.isEmpty()) {
                dispatch(new ModelDispatcher.UpdateAction() {
                    @Override
                    public void apply(ModelDispatcher.Listener listener) {
                        listener.onShortcutsChanged(updatedShortcuts);
                    }
                });
            }
        }
    }
}
