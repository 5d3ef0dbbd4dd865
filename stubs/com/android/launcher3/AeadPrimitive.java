// Stands in for Tink's Aead primitive interface.
package com.android.launcher3;

public interface AeadPrimitive {
}
