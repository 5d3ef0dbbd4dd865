// Stands in for OkHttp 3's NamedRunnable: a runnable that names its thread while it executes.
package com.android.launcher3;

public abstract class NamedTask implements Runnable {
    public final String name;

    public NamedTask(String format, Object[] args) {
        // Formats in the default locale, unlike OkHttp, which formats with Locale.US.
        this.name = String.format(format, args);
    }

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(name);
        try {
            execute();
        } finally {
            thread.setName(oldName);
        }
    }

    public abstract void execute();
}
