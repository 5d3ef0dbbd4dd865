// Stands in for Launcher3 quickstep's TaskView: one recent task in the overview; a tap brings the task back.
package com.android.quickstep.views;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.TaskViewClickListener;

public class TaskView extends TextView {

    public final ActivityManager.RecentTaskInfo task;

    public TaskView(Context context, ActivityManager.RecentTaskInfo task) {
        super(context);
        this.task = task;
        setOnClickListener(new TaskViewClickListener(this));
    }

    public void handleClick(View view) {
        getContext().getSystemService(ActivityManager.class).moveTaskToFront(task.taskId, 0);
    }
}
