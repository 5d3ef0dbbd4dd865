// Stands in for the Phenotype helper that names the flag namespace of a package.
package com.android.launcher3;

public final class PackageLookup {
    public static String forPackage(String packageName) {
        return packageName;
    }
}
