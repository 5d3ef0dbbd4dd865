// Stands in for Tink's PublicKeySign primitive interface.
package com.android.launcher3;

public interface PublicKeySign {
}
