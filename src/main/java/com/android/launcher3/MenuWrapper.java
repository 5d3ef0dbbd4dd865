/*
 * Base for menu wrappers that present support-library submenus and menu items as platform SubMenu
 * and MenuItem objects. Each wrap method keeps a cache created on first use, so wrapping the same
 * object again returns the same wrapper instance. Anything that is not a support type is returned
 * unchanged, without touching the caches.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

public abstract class MenuWrapper {
    public final Context context;
    public SimpleArrayMap<SupportMenuItem, MenuItem> menuItemWrappers;
    public SimpleArrayMap<SupportSubMenu, SubMenu> subMenuWrappers;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final SubMenu wrapSubMenu(SubMenu nativeSubMenu) {
        // Platform submenus need no wrapping and pass through as they are.
        if (!(nativeSubMenu instanceof SupportSubMenu)) {
            return nativeSubMenu;
        }
        SupportSubMenu wrappableSubMenu = (SupportSubMenu) nativeSubMenu;
        if (this.subMenuWrappers == null) {
            this.subMenuWrappers = new SimpleArrayMap<>();
        }
        // A cache hit keeps wrapper identity stable, so repeated calls for one submenu never
        // create a second wrapper.
        SubMenu wrapper = this.subMenuWrappers.get(wrappableSubMenu);
        if (wrapper == null) {
            wrapper = new SubMenuWrapper(this.context, wrappableSubMenu);
            this.subMenuWrappers.put(wrappableSubMenu, wrapper);
        }
        return wrapper;
    }

    public final MenuItem wrapMenuItem(MenuItem nativeMenuItem) {
        if (!(nativeMenuItem instanceof SupportMenuItem)) {
            return nativeMenuItem;
        }
        SupportMenuItem wrappableMenuItem = (SupportMenuItem) nativeMenuItem;
        if (this.menuItemWrappers == null) {
            this.menuItemWrappers = new SimpleArrayMap<>();
        }
        // The lookup key nativeMenuItem is the same object as wrappableMenuItem, so it matches the
        // key used by put below.
        MenuItem wrapper = this.menuItemWrappers.getOrDefault(nativeMenuItem, null);
        if (wrapper == null) {
            wrapper = new MenuItemWrapperICS(this.context, wrappableMenuItem);
            this.menuItemWrappers.put(wrappableMenuItem, wrapper);
        }
        return wrapper;
    }
}
