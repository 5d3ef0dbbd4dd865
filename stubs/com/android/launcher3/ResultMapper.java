// Stands in for Firebase messaging's continuation that gives on the result of the hand-over, or null if it failed.
package com.android.launcher3;

public final class ResultMapper implements ActivityCallback {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public Object then(ActivityResultWrapper task) {
        return task.isCanceled() || task.getException() != null ? null : task.getResult();
    }
}
