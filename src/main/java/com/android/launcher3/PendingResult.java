/*
 * Abstract result holder typed by StatusResult, with a nested callback that receives a Status.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.Status;

public abstract class PendingResult<R extends StatusResult> {

    public interface StatusListener {
        void onResult(Status status);
    }
}
