// Stands in for a Launcher3 ModelWriter write: one change to the launcher's item table.
package com.android.launcher3;

import android.content.ContentResolver;

public interface DbOperation {
    void apply(ContentResolver resolver, ItemInfo item);
}
