// Stands in for the measurement SDK's stored record of an app.
package com.android.launcher3;

import java.util.List;

public class AppRecord {
    public String appId;
    public String packageName;
    public String versionCode;
    public long versionNumber;
    public String appInstanceId;
    public long sdkVersion;
    public long certHash;
    public boolean measurementEnabled = true;
    public String storeId;
    public long appVersion;
    public boolean adIdCollectionEnabled = true;
    public boolean ssaidCollectionEnabled = true;
    public String sessionId;
    public Boolean adPersonalizationAllowed;
    public long targetOsVersion;
    public List<String> safelistedEvents;
    public String cohort;

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public long getVersionNumber() {
        return versionNumber;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }

    public long getSdkVersion() {
        return sdkVersion;
    }

    public long getCertHash() {
        return certHash;
    }

    public boolean isMeasurementEnabled() {
        return measurementEnabled;
    }

    public String getStoreId() {
        return storeId;
    }

    public long getAppVersion() {
        return appVersion;
    }

    public boolean isAdIdCollectionEnabled() {
        return adIdCollectionEnabled;
    }

    public boolean isSsaidCollectionEnabled() {
        return ssaidCollectionEnabled;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Boolean getAdPersonalizationAllowed() {
        return adPersonalizationAllowed;
    }

    public long getTargetOsVersion() {
        return targetOsVersion;
    }

    public List<String> getSafelistedEvents() {
        return safelistedEvents;
    }

    public String getCohort() {
        return cohort;
    }
}
