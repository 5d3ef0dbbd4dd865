// Stands in for Launcher3's PackageItemInfo: an item that stands for a whole package, badged with its app icon.
package com.android.launcher3;

public class PackageItem extends ItemInfoWithIcon {

    public final String packageName;

    public PackageItem(String packageName) {
        this.packageName = packageName;
    }
}
