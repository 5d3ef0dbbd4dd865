// Stands in for Launcher3's AllAppsList: the apps of the drawer, locked while a model task changes them.
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

public class LockObject {
    public final List<AppInfoItem> items = new ArrayList<>();
}
