/*
 * Checks how one install-progress update reaches every item of a package: a drawer app in the
 * all-apps list, a promise shortcut in the item map and a widget, all built for the same package
 * by the constructor. JUnit makes a new instance for each test, so each test starts from these
 * fresh items. Each test hands update a PackageInstallInfo together with the three stores, then
 * reads the results back from the same objects.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import com.android.launcher3.compat.PackageInstallerCompat.PackageInstallInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageInstallUpdateTaskTest {

    private static final String PACKAGE = "com.example.mail";

    private final LauncherAppState app = LauncherAppState.getInstance(RuntimeEnvironment.getApplication());
    private final ItemList itemList = new ItemList();
    private final LockObject allApps = new LockObject();
    private final InstallingAppInfo installing = new InstallingAppInfo();
    private final ShortcutInfo promise = new ShortcutInfo();
    private final WidgetItemInfo widget = new WidgetItemInfo();

    public PackageInstallUpdateTaskTest() {
        // The promise shortcut reuses this intent, so the drawer app and the shortcut match the
        // same component in the package.
        installing.intent = AppInfoItem.createIntent(new ComponentName(PACKAGE, PACKAGE + ".Inbox"));
        allApps.items.add(installing);
        promise.intent = installing.intent;
        // Only FLAG_AUTOINSTALL_ICON is set at first, so FLAG_INSTALL_SESSION_ACTIVE stays clear
        // unless update sets it.
        promise.status = ShortcutInfo.FLAG_AUTOINSTALL_ICON;
        itemList.itemsById.put(1, promise);
        widget.componentName = new ComponentName(PACKAGE, PACKAGE + ".Widget");
        itemList.appWidgets.add(widget);
    }

    @Test
    public void installProgressReachesTheDrawerAppThePromiseShortcutAndTheWidget() {
        // One update with progress 40 must reach all three items: the drawer app, the shortcut and
        // the widget.
        new PackageInstallUpdateTask(new PackageInstallInfo(PACKAGE, 1, 40)).update(app, itemList, allApps);

        assertEquals(40, installing.progress);
        assertEquals(40, promise.installProgress);
        assertTrue((promise.status & ShortcutInfo.FLAG_INSTALL_SESSION_ACTIVE) != 0);
        assertEquals(40, widget.progress);
        // The progress update keeps the drawer app as the list's single element.
        assertEquals(List.of(installing), allApps.items);
    }

    @Test
    public void aFailedInstallRemovesTheDrawerAppAndEndsTheShortcutsSession() {
        // After this update the drawer app is gone, while the shortcut stays in the map with its
        // promise icon and the session bit cleared.
        new PackageInstallUpdateTask(new PackageInstallInfo(PACKAGE, 2, 0)).update(app, itemList, allApps);

        assertTrue(allApps.items.isEmpty());
        assertFalse((promise.status & ShortcutInfo.FLAG_INSTALL_SESSION_ACTIVE) != 0);
        assertTrue(promise.hasPromiseIconUi());
    }

    @Test
    public void aFailedInstallRemovesEachOfThePackagesDrawerApps() {
        // A second activity of the same package, so removal is checked by package and not by
        // component.
        InstallingAppInfo compose = new InstallingAppInfo();
        compose.intent = AppInfoItem.createIntent(new ComponentName(PACKAGE, PACKAGE + ".Compose"));
        allApps.items.add(compose);
        new PackageInstallUpdateTask(new PackageInstallInfo(PACKAGE, 2, 0)).update(app, itemList, allApps);

        assertTrue(allApps.items.isEmpty());
    }
}
