/*
 * Resets the analytics state on the calling thread when run. After the service's thread,
 * initialization and readiness checks, it cancels the time tracker's pending task and zeroes its
 * times, rewrites the session preferences starting at the given timestamp, clears the client's
 * pending work and local store, and enqueues a reset request followed by a result request. The
 * enabled flag is read before any session preference changes, and both the session and the service
 * disabled state are derived from it.
 */
package com.android.launcher3;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Clears the stored analytics state and restarts it at the given timestamp.
 */
public final class AnalyticsResetTask implements Runnable {
    public final AnalyticsService analytics;
    public final long timestamp;

    public AnalyticsResetTask(AnalyticsService analytics, long timestamp) {
        this.analytics = analytics;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        AnalyticsService service = this.analytics;
        // All three checks run before anything is logged or changed.
        service.checkThread();
        service.checkInitialized();
        service.checkReady();
        service.getLogger().info.log("Resetting analytics data (FE)");

        // Reset stored statistics and the tracked times
        StatsStore stats = service.getStatsStore();
        stats.checkThread();
        TimeTracker tracker = stats.timeTracker;
        tracker.pendingTask.cancel();
        tracker.startTime = 0L;
        tracker.lastTime = 0L;

        // Remember whether collection was enabled
        boolean enabled = service.host.isEnabled();
        SessionPreferences session = service.getSessionPreferences();
        session.startTime.set(timestamp);
        // The stored id is cleared only when it is non-empty; TextUtils.isEmpty treats null and ""
        // alike.
        if (!TextUtils.isEmpty(session.getPreferences().storedId.get())) {
            session.storedId.set(null);
        }
        // This gate and config flag pair also guards clearing the stats cache further down.
        if (FeatureGate.isEnabled() &&
            session.host.config.isFeatureEnabled(Flags.resetFeature)) {
            session.featureTime.set(0L);
        }
        // Unless the config keeps the enabled state, the session's disabled flag is set to the
        // inverse of the value read before the reset; for example, enabled true gives
        // setDisabled(false).
        if (!session.host.config.keepsEnabledState()) {
            session.setDisabled(!enabled);
        }
        session.textPreference.set(null);
        session.counterPreference.set(0L);
        session.objectPreference.set(null);

        // Reset the client and queue a reset request
        RemoteClient client = service.getClient();
        client.checkThread();
        client.checkInitialized();
        client.checkReady();
        // The request data is built before the pending work and the local store are cleared.
        RequestData requestData = client.buildRequestData(false);
        client.clearPending();
        client.getLocalStore().reset();
        client.enqueue(new ResetRequestTask(client, requestData));

        if (FeatureGate.isEnabled() &&
            service.host.config.isFeatureEnabled(Flags.resetFeature)) {
            service.getStatsStore().cache.clear();
        }

        // Unlike the session flag, this is set whatever keepsEnabledState returns.
        service.disabled = !enabled;

        // Queue a request whose outcome is stored in the reference
        RemoteClient resultClient = this.analytics.getClient();
        // The reference goes only to the queued task, and run never reads it.
        AtomicReference atomicReference = new AtomicReference();
        resultClient.checkThread();
        resultClient.checkReady();
        RequestData resultRequestData = resultClient.buildRequestData(false);
        resultClient.enqueue(new ResultRequestTask(resultClient, atomicReference, resultRequestData));
    }
}
