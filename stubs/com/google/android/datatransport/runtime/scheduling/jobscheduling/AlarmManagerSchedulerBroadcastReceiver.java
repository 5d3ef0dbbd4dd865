// Stands in for the transport runtime's alarm receiver: the completion hook of its upload, which has nothing to do.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class AlarmManagerSchedulerBroadcastReceiver {
    public static void lambda$onReceive$0() {
    }
}
