// Stands in for Launcher3 quickstep's RecentsModel: the recent tasks list, loaded from the ActivityManager, and the SystemUI proxy that SystemUI hands over when it connects.
package com.android.quickstep;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.launcher3.RecentsModelCallable;
import com.android.launcher3.SystemUiProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;

public class RecentsModel {

    private static RecentsModel sInstance;

    private final Context context;
    /** Set while SystemUI is connected to the launcher's recents. */
    public SystemUiProxy systemUiProxy;
    /** The change id of the tasks last read; -1 once the system's tasks changed since. */
    private int loadedChangeId = -1;
    private final List<ActivityManager.RecentTaskInfo> tasks = new ArrayList<>();

    private RecentsModel(Context context) {
        this.context = context;
    }

    /** Made on the main thread; another thread waits for it there. */
    public static RecentsModel getInstance(Context context) {
        if (sInstance == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                sInstance = new RecentsModel(context.getApplicationContext());
            } else {
                FutureTask<?> task = new FutureTask<>(new RecentsModelCallable(context));
                new Handler(Looper.getMainLooper()).post(task);
                try {
                    return (RecentsModel) task.get();
                } catch (InterruptedException | ExecutionException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return sInstance;
    }

    /** Hands the recent tasks, without the running one, to the callback. */
    @SuppressWarnings("unchecked")
    public void loadTasks(int runningTaskId, int requestChangeId, Consumer callback) {
        // Tasks are read and handed over on the calling thread here; Launcher3 loads them in the
        // background and calls back on the main thread.
        if (requestChangeId != loadedChangeId) {
            tasks.clear();
            for (ActivityManager.RecentTaskInfo info :
                    context.getSystemService(ActivityManager.class).getRecentTasks(Integer.MAX_VALUE, 0)) {
                if (info.taskId != runningTaskId) {
                    tasks.add(info);
                }
            }
            loadedChangeId = requestChangeId;
        }
        callback.accept(new ArrayList<>(tasks));
    }

    /** The system's task stack changed: the next load reads the tasks anew. */
    public void handleUpdate(int type, Bundle extras) {
        loadedChangeId = -1;
    }
}
