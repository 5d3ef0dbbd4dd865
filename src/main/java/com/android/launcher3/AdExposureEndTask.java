package com.android.launcher3;

/**
 * A task that ends the exposure of an ad unit through the client's data store.
 */
public final class AdExposureEndTask extends MeasurementClient.ClientTask {

    public final MeasurementClient owner;
    public final String adUnitId;

    public AdExposureEndTask(MeasurementClient client, String adUnitId) {
        // ClientTask is an inner class of MeasurementClient, so it is constructed through the
        // client instance.
        client.super(true);
        this.owner = client;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void run() {
        owner.dataStore.endAdUnitExposure(adUnitId, timestamp);
    }
}
