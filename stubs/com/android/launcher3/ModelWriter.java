// Stands in for Launcher3's ModelWriter: runs the writes to the launcher's item table off the main thread, keeping the stack of the code that asked for each.
package com.android.launcher3;

import android.content.ContentResolver;
import android.util.Log;

public class ModelWriter {

    /** Told once a write is done. */
    public interface Callback {
        void onWriteComplete(ItemInfo item);
    }

    public void executeOperation(ContentResolver resolver, DbOperation operation, ItemInfo item,
            StackTraceElement[] callerStack, Callback callback) {
        try {
            operation.apply(resolver, item);
        } catch (RuntimeException e) {
            RuntimeException failure = new RuntimeException("Write requested here failed", e);
            failure.setStackTrace(callerStack);
            Log.e("ModelWriter", "Item write failed", failure);
            return;
        }
        callback.onWriteComplete(item);
    }
}
