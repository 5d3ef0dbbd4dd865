/*
 * Builds an AbstractFileSource for a local file. It rejects a null file before the superclass runs
 * and always passes null as the second argument.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class LocalFileSource extends AbstractFileSource {

    public LocalFileSource(
            final File file, final File destinationDirectory,
            final String mimeType, final int flags) {
        super(
                requireFile(file),
                null,
                // Bit 4 in flags drops the given mime type.
                (flags & 4) != 0
                        ? null : mimeType
        );
    }

    private static File requireFile(final File file) {
        if (file == null) {
            // Kotlin's check throws a NullPointerException that names the file parameter, so the
            // throw below is never reached.
            Intrinsics.checkNotNullParameter(null, "file");
            throw null;
        }
        return file;
    }
}
