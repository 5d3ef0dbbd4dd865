// Stands in for the file-source base class (unidentified Kotlin library) that LocalFileSource extends.
package com.android.launcher3;

import java.io.File;

public abstract class AbstractFileSource {
    public final File file;
    public final File destinationDirectory;
    public final String mimeType;

    public AbstractFileSource(File file, File destinationDirectory, String mimeType) {
        this.file = file;
        this.destinationDirectory = destinationDirectory;
        this.mimeType = mimeType;
    }
}
