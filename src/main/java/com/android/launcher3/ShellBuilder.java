package com.android.launcher3;

import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * Helper class for Shells.
 */
public class ShellBuilder extends Shell.Builder {

    public ShellBuilder() {
    }

    /**
     * Create a new shell with the current builder values.
     *
     * @return A Shell instance created with the current configurations.
     * @throws ShellException Thrown if the shell couldn't be created
     */
    public ShellProcess newShell(String... command) {
        // The outer catch only sees IOException from the ShellProcess constructor, because the
        // inner catch takes every exception thrown during setup.
        try {
            // Attempt to create the shell.
            ShellProcess shell = new ShellProcess(
                    timeout,
                    hasFlag(8),
                    command);

            // Call the setup methods.
            try {
                // A checked setup failure goes to handleError and the shell is still returned. A
                // RuntimeException propagates and no shell is returned.
                ShellUtils.init();

                // Keep this shell as the cached one when caching is enabled.
                synchronized (Shell.class) {
                    if (Shell.cacheShell) {
                        Shell.cachedShell = shell;
                    }
                }

                // Instantiate every registered command class.
                if (commandClasses != null) {
                    for (Class<? extends Shell.ShellCommand> cls : commandClasses) {
                        // Each command class needs a no-argument constructor. setAccessible lets
                        // it be private.
                        Constructor<? extends Shell.ShellCommand> ctor = cls.getDeclaredConstructor();
                        ctor.setAccessible(true);
                        Shell.ShellCommand cmd = ctor.newInstance();
                        if (cmd == null) throw null;
                    }
                }

            } catch (Exception error) {
                // Runtime exceptions get thrown as is.
                if (error instanceof RuntimeException) {
                    throw (RuntimeException) error;
                }

                // Handle the setup error.
                ShellUtils.handleError(error);
            }

            // Return the shell.
            return shell;

        } catch (IOException error) {
            throw new ShellException(
                    "Unable to create a shell!",
                    error);
        }
    }

    public boolean hasFlag(int optionFlag) {
        // All bits of optionFlag must be set. For example, flags 0b1010 gives true for 0b1000 and
        // false for 0b1100. An optionFlag of 0 is always true.
        return ((flags & optionFlag) == optionFlag);
    }
}
