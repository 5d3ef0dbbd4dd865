/*
 * Click listener that passes every click, with the clicked view, to the wrapped task view's
 * handleClick.
 */
package com.android.launcher3;

import android.view.View;

import com.android.quickstep.views.TaskView;

public final class TaskViewClickListener implements View.OnClickListener {
    public final TaskView taskView;

    public TaskViewClickListener(TaskView view) {
        this.taskView = view;
    }

    @Override
    public final void onClick(View v) {
        taskView.handleClick(v);
    }
}
