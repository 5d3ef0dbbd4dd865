// Stands in for the Play services Continuation: maps a completed task to a result.
package com.android.launcher3;

public interface ActivityCallback {
    Object then(ActivityResultWrapper task);
}
