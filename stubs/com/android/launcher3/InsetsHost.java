// Stands in for the host type (unidentified) that WindowInsetsListener reports window insets to.
package com.android.launcher3;

public interface InsetsHost {
}
