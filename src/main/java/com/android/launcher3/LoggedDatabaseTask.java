/*
 * Captures every argument of one model-database operation, including the caller's stack trace, so
 * the operation can be queued and run later. run passes them unchanged to executeOperation on the
 * writer.
 */
package com.android.launcher3;

import android.content.ContentResolver;

public final class LoggedDatabaseTask implements Runnable {
    public final ModelWriter database;
    public final ContentResolver resolver;
    public final DbOperation operation;
    public final ItemInfo item;
    /**
     * This stack is captured when the task is created, not when it runs, so it records the code
     * path that requested the operation.
     */
    public final StackTraceElement[] callerStack;
    public final ModelWriter.Callback callback;

    public LoggedDatabaseTask(ModelWriter database, ContentResolver resolver,
            DbOperation operation, ItemInfo item, StackTraceElement[] callerStack,
            ModelWriter.Callback callback) {
        this.database = database;
        this.resolver = resolver;
        this.operation = operation;
        this.item = item;
        this.callerStack = callerStack;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.database.executeOperation(this.resolver, this.operation, this.item, this.callerStack, this.callback);
    }
}
