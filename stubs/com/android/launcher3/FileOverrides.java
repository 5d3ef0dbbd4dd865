// Stands in for Phenotype's hermetic flag overrides read from a file.
package com.android.launcher3;

public final class FileOverrides {
}
