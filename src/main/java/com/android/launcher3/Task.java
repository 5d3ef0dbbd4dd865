/*
 * Single-method callback for work run later or on request.
 */
package com.android.launcher3;

public interface Task {
    void execute();
}
