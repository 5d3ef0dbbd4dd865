// Stands in for the measurement SDK's app metadata sent with each event.
package com.android.launcher3;

import java.util.List;

public final class AppMetadata {
    public final String appId;
    public final String packageName;
    public final String versionCode;
    public final long versionNumber;
    public final String appInstanceId;
    public final long sdkVersion;
    public final long certHash;
    public final String healthMonitor;
    public final boolean measurementEnabled;
    public final boolean firstOpen;
    public final String storeId;
    public final long appVersion;
    public final long dynamiteVersion;
    public final int installType;
    public final boolean adIdCollectionEnabled;
    public final boolean ssaidCollectionEnabled;
    public final boolean deferredAnalytics;
    public final String sessionId;
    public final Boolean adPersonalizationAllowed;
    public final long targetOsVersion;
    public final List<String> safelistedEvents;
    public final String cohort;

    public AppMetadata(String appId, String packageName, String versionCode, long versionNumber,
            String appInstanceId, long sdkVersion, long certHash, String healthMonitor,
            boolean measurementEnabled, boolean firstOpen, String storeId, long appVersion,
            long dynamiteVersion, int installType, boolean adIdCollectionEnabled,
            boolean ssaidCollectionEnabled, boolean deferredAnalytics, String sessionId,
            Boolean adPersonalizationAllowed, long targetOsVersion, List<String> safelistedEvents,
            String cohort) {
        this.appId = appId;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionNumber = versionNumber;
        this.appInstanceId = appInstanceId;
        this.sdkVersion = sdkVersion;
        this.certHash = certHash;
        this.healthMonitor = healthMonitor;
        this.measurementEnabled = measurementEnabled;
        this.firstOpen = firstOpen;
        this.storeId = storeId;
        this.appVersion = appVersion;
        this.dynamiteVersion = dynamiteVersion;
        this.installType = installType;
        this.adIdCollectionEnabled = adIdCollectionEnabled;
        this.ssaidCollectionEnabled = ssaidCollectionEnabled;
        this.deferredAnalytics = deferredAnalytics;
        this.sessionId = sessionId;
        this.adPersonalizationAllowed = adPersonalizationAllowed;
        this.targetOsVersion = targetOsVersion;
        this.safelistedEvents = safelistedEvents;
        this.cohort = cohort;
    }
}
