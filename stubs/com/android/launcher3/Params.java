// Stands in for the params message that a versioned Tink key carries.
package com.android.launcher3;

public final class Params {
}
