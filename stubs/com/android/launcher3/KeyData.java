// Stands in for Tink's KeyData proto: the kinds of key material.
package com.android.launcher3;

public final class KeyData {
    /** What kind of key a key type holds. */
    public enum KeyMaterialType {
        /**
         * Tink's enum also has UNKNOWN_KEYMATERIAL and REMOTE.
         */
        SYMMETRIC,
        ASYMMETRIC_PRIVATE,
        ASYMMETRIC_PUBLIC
    }
}
