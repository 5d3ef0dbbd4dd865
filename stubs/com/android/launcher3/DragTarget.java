// Stands in for Launcher3's DragSource/DropTarget pair: an end of a drag, where an item comes from or goes to.
package com.android.launcher3;

public interface DragTarget {
}
