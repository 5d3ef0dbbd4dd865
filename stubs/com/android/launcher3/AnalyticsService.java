// Stands in for the measurement SDK's analytics front end and the parts it resets.
package com.android.launcher3;

public class AnalyticsService {
    public final MeasurementHost host;
    public final StatsStore statsStore = new StatsStore();
    public final SessionPreferences sessionPreferences;
    public final RemoteClient client = new RemoteClient();
    public boolean disabled;
    public boolean initialized = true;

    public AnalyticsService(MeasurementHost host) {
        this.host = host;
        this.sessionPreferences = new SessionPreferences(host);
    }

    public void checkThread() {
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void checkReady() {
    }

    public MeasurementLogger getLogger() {
        return host.getLogger();
    }

    public StatsStore getStatsStore() {
        return statsStore;
    }

    public SessionPreferences getSessionPreferences() {
        return sessionPreferences;
    }

    public RemoteClient getClient() {
        return client;
    }
}
