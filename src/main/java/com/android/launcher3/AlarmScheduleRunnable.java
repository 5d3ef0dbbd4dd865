/*
 * Holds one shared Runnable whose run calls the alarm-scheduler broadcast receiver's onReceive
 * lambda, for any place expecting a Runnable.
 */
package com.android.launcher3;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class AlarmScheduleRunnable implements Runnable {
    public static final AlarmScheduleRunnable INSTANCE = new AlarmScheduleRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        AlarmManagerSchedulerBroadcastReceiver.lambda$onReceive$0();
    }
}
