// Stands in for material-dialogs' DialogAction: the buttons of a dialog.
package com.android.launcher3;

public enum DialogButtonType {
    POSITIVE, NEUTRAL, NEGATIVE
}
