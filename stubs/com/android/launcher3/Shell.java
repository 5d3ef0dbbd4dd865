// Stands in for libsu's Shell (not served by Maven Central): builder settings and the cached main shell.
package com.android.launcher3;

import java.util.List;

public abstract class Shell {
    /** Whether a newly built shell becomes the cached main shell. */
    public static boolean cacheShell = true;
    public static ShellProcess cachedShell;

    /** Settings for new shells; flag 8 sends the error stream into the output stream. */
    public abstract static class Builder {
        public long timeout;
        public int flags;
        public List<Class<? extends ShellCommand>> commandClasses;
    }

    /** Run once on each new shell; instantiated through its no-argument constructor. */
    public interface ShellCommand {
    }
}
