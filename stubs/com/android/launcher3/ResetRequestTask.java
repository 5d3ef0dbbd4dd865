// Stands in for the measurement SDK's request that tells the service to reset its data.
package com.android.launcher3;

public final class ResetRequestTask implements Runnable {
    public final RemoteClient client;
    public final RequestData requestData;

    public ResetRequestTask(RemoteClient client, RequestData requestData) {
        this.client = client;
        this.requestData = requestData;
    }

    @Override
    public void run() {
        client.getLocalStore().reset();
    }
}
