/*
 * Runs one queued measurement event for an app once its stored details check out. It starts the
 * engine, loads the app record for appId from the engine's database, checks the stored version
 * against the installed one, and passes the event to processEvent with metadata built from that
 * record. The event is dropped with a log line when there is no record, when the version code is
 * empty, or when the version check returns false. A null check result only logs a warning, and
 * processing goes on.
 */
package com.android.launcher3;

import android.text.TextUtils;

import java.util.List;

public final class AppEventDispatchTask implements Runnable {
    public final MeasurementBinder owner;
    public final EventRecord source;
    public final String appId;

    public AppEventDispatchTask(MeasurementBinder owner, EventRecord source, String appId) {
        this.owner = owner;
        this.source = source;
        this.appId = appId;
    }

    @Override
    public final void run() {
        // The engine is started first so the database read and the config lookup below run against
        // a started engine.
        owner.engine.ensureStarted();
        MeasurementEngine service = owner.engine;

        AppRecord appRecord = service.getDatabase().loadApp(appId);
        // A missing record and an empty version code both skip the version check and end in the
        // debug log at the bottom.
        if (appRecord != null && !TextUtils.isEmpty(appRecord.getVersionCode())) {
            Boolean checkVersion = service.matchesInstalledVersion(appRecord);
            // A null result means the package was not found; the event is not dropped but goes on
            // with the stored record.
            if (checkVersion == null) {
                // The warning is skipped for events whose origin is "_ui".
                if (!"_ui".equals(source.origin)) {
                    service.host.getLogger().warn.log("Could not find package. appId", LogValue.wrap(appId));
                }
            } else if (!checkVersion.booleanValue()) {
                service.host.getLogger().info.log("App version does not match; dropping event. appId", LogValue.wrap(appId));
                return;
            }

            String packageName = appRecord.getPackageName();
            String versionCode = appRecord.getVersionCode();
            long versionNumber = appRecord.getVersionNumber();
            String appInstanceId = appRecord.getAppInstanceId();
            long sdkVersion = appRecord.getSdkVersion();
            long certHash = appRecord.getCertHash();
            boolean measurementEnabled = appRecord.isMeasurementEnabled();
            String storeId = appRecord.getStoreId();
            long appVersion = appRecord.getAppVersion();
            boolean adIdCollectionEnabled = appRecord.isAdIdCollectionEnabled();
            boolean ssaidCollectionEnabled = appRecord.isSsaidCollectionEnabled();
            String sessionId = appRecord.getSessionId();
            Boolean adPersonalizationAllowed = appRecord.getAdPersonalizationAllowed();
            long targetOsVersion = appRecord.getTargetOsVersion();
            List<String> safelistedEvents = appRecord.getSafelistedEvents();
            String cohort;
            // The cohort is passed only when both the global feature check and this app's config
            // flag are on; otherwise the metadata gets null.
            if (CohortFeature.isEnabled()
                    && service.host.config.isEnabled(appRecord.getAppId(), ConfigFlags.cohortEnabled)) {
                cohort = appRecord.getCohort();
            } else {
                cohort = null;
            }

            // Several metadata slots are filled with fixed null, false, 0L and 0 values rather
            // than from the record.
            service.processEvent(source, new AppMetadata(appId, packageName, versionCode, versionNumber, appInstanceId,
                    sdkVersion, certHash, null, measurementEnabled, false, storeId, appVersion, 0L, 0,
                    adIdCollectionEnabled, ssaidCollectionEnabled, false, sessionId, adPersonalizationAllowed,
                    targetOsVersion, safelistedEvents, cohort));
        } else {
            service.host.getLogger().debug.log("No app data available; dropping event", appId);
        }
    }
}
