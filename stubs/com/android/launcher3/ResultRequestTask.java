// Stands in for the measurement SDK's request whose answer is stored in a reference; no service answers here.
package com.android.launcher3;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultRequestTask implements Runnable {
    public final RemoteClient client;
    public final AtomicReference result;
    public final RequestData requestData;

    public ResultRequestTask(RemoteClient client, AtomicReference result, RequestData requestData) {
        this.client = client;
        this.result = result;
        this.requestData = requestData;
    }

    @Override
    public void run() {
        synchronized (result) {
            result.notify();
        }
    }
}
