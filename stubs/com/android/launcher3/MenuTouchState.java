// Stands in for the FAB menu library's TouchDelegateGroup: whether touches reach the menu's buttons.
package com.android.launcher3;

public class MenuTouchState {
    public boolean enabled;
}
