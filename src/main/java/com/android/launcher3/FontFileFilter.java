/*
 * File-name filter that accepts only names ending in lowercase ".ttf"; the directory argument is
 * ignored.
 */
package com.android.launcher3;

import java.io.File;
import java.io.FilenameFilter;

public final class FontFileFilter implements FilenameFilter {

    public static final FontFileFilter INSTANCE = new FontFileFilter();

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".ttf");
    }
}
