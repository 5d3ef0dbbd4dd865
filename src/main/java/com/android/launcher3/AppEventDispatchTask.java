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
        // The engine must be started before its database and host are used below.
        owner.engine.ensureStarted();
        MeasurementEngine service = owner.engine;
        EventRecord source = this.source;
        String appId = this.appId;

        AppRecord nModel = service.getDatabase().loadApp(appId);
        // Events are dropped when no app record exists or its version code is empty.
        if (nModel != null && !TextUtils.isEmpty(nModel.getVersionCode())) {
            Boolean checkVersion = service.matchesInstalledVersion(nModel);
            // A null result means the package was not found. The event still goes ahead, and the
            // warning is skipped for "_ui" origins. Only an explicit mismatch drops the event.
            if (checkVersion == null) {
                if (!"_ui".equals(source.origin)) {
                    service.host.getLogger().warn.log("Could not find package. appId", LogValue.wrap(appId));
                }
            } else if (!checkVersion.booleanValue()) {
                service.host.getLogger().info.log("App version does not match; dropping event. appId", LogValue.wrap(appId));
                return;
            }

            String packageName = nModel.getPackageName();
            String versionCode = nModel.getVersionCode();
            long versionNumber = nModel.getVersionNumber();
            String appInstanceId = nModel.getAppInstanceId();
            long sdkVersion = nModel.getSdkVersion();
            long certHash = nModel.getCertHash();
            boolean measurementEnabled = nModel.isMeasurementEnabled();
            String storeId = nModel.getStoreId();
            long appVersion = nModel.getAppVersion();
            boolean adIdCollectionEnabled = nModel.isAdIdCollectionEnabled();
            boolean ssaidCollectionEnabled = nModel.isSsaidCollectionEnabled();
            String sessionId = nModel.getSessionId();
            Boolean adPersonalizationAllowed = nModel.getAdPersonalizationAllowed();
            long targetOsVersion = nModel.getTargetOsVersion();
            List<String> safelistedEvents = nModel.getSafelistedEvents();
            String cohort;
            // The cohort is sent only when the global feature and the per-app flag are both on.
            // Otherwise it is null.
            if (CohortFeature.isEnabled()
                    && service.host.config.isEnabled(nModel.getAppId(), ConfigFlags.cohortEnabled)) {
                cohort = nModel.getCohort();
            } else {
                cohort = null;
            }

            service.processEvent(source, new AppMetadata(appId, packageName, versionCode, versionNumber, appInstanceId,
                    sdkVersion, certHash, null, measurementEnabled, false, storeId, appVersion, 0L, 0,
                    adIdCollectionEnabled, ssaidCollectionEnabled, false, sessionId, adPersonalizationAllowed,
                    targetOsVersion, safelistedEvents, cohort));
        } else {
            service.host.getLogger().debug.log("No app data available; dropping event", appId);
        }
    }
}
