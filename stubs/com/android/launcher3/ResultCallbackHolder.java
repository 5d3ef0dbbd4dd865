// Stands in for the Firebase holder of the task that an RPC answer completes.
package com.android.launcher3;

import android.os.Bundle;

public final class ResultCallbackHolder {
    public final TaskCompletionSource<Bundle> completion = new TaskCompletionSource<>();
}
