// Stands in for Launcher3 quickstep's RecentsView: the overview, a row of the recent tasks, each as a TaskView.
package com.android.launcher3;

import android.app.ActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.widget.LinearLayout;

import com.android.quickstep.RecentsModel;
import com.android.quickstep.views.TaskView;

import java.util.List;
import java.util.function.Consumer;

public class TaskViewHost extends LinearLayout {

    public static final FloatProperty<TaskViewHost> CONTENT_ALPHA = new FloatProperty<TaskViewHost>("contentAlpha") {
        @Override
        public void setValue(TaskViewHost view, float alpha) {
            view.setContentAlpha(alpha);
        }

        @Override
        public Float get(TaskViewHost view) {
            return view.contentAlpha;
        }
    };

    public float contentAlpha = 1;

    public TaskViewHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the tasks at this alpha; at 0 the overview is gone. */
    public void setContentAlpha(float alpha) {
        // The alpha is taken as given here; RecentsView clamps it to 0..1 and returns early on an
        // unchanged value.
        contentAlpha = alpha;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(alpha);
        }
        setVisibility(alpha > 0 ? VISIBLE : GONE);
    }

    /** Puts each task view back to its own size and full opacity. */
    public void resetTaskVisuals() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(1);
            getChildAt(i).setScaleY(1);
            getChildAt(i).setAlpha(contentAlpha);
        }
    }

    /** Makes a task view for each recent task. */
    @SuppressWarnings("unchecked")
    public void prepareForOverview() {
        RecentsModel.getInstance(getContext()).loadTasks(-1, 0, tasks -> {
            removeAllViews();
            for (Object task : (List<Object>) tasks) {
                addView(new TaskView(getContext(), (ActivityManager.RecentTaskInfo) task));
            }
        });
    }

    /** Loads the label and icon of each task view. */
    public void loadVisibleTaskData() {
        for (int i = 0; i < getChildCount(); i++) {
            TaskView taskView = (TaskView) getChildAt(i);
            TaskLoader.load(getContext(), taskView.task,
                    new TaskViewConsumer(this, view -> ((TaskView) view).setAlpha(contentAlpha), taskView));
        }
    }

    @SuppressWarnings("unchecked")
    public void bindTask(Consumer refreshData, TaskView taskView, TaskLoader.LoadedData data) {
        taskView.setText(data.title);
        taskView.setCompoundDrawablesWithIntrinsicBounds(null, data.icon, null, null);
        refreshData.accept(taskView);
    }
}
