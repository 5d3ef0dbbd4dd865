// Stands in for libsu's shell implementation: a running shell process.
package com.android.launcher3;

import java.io.IOException;

public class ShellProcess {
    public final long timeout;
    public final Process process;

    public ShellProcess(long timeout, boolean redirectErrorStream, String... command) throws IOException {
        this.timeout = timeout;
        this.process = new ProcessBuilder(command).redirectErrorStream(redirectErrorStream).start();
    }
}
