// Stands in for the measurement SDK's engine: app records, version checks and event processing.
package com.android.launcher3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class MeasurementEngine {
    public final Context context;
    public final MeasurementHost host;
    public final MeasurementDatabase database = new MeasurementDatabase();
    public final List<AppMetadata> processed = new ArrayList<>();
    public boolean started;

    public MeasurementEngine(Context context, MeasurementHost host) {
        this.context = context;
        this.host = host;
    }

    public void ensureStarted() {
        started = true;
    }

    public MeasurementDatabase getDatabase() {
        return database;
    }

    /** Null when the package is not installed, else whether its version name matches the record. */
    public Boolean matchesInstalledVersion(AppRecord record) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(record.getPackageName(), 0);
            return String.valueOf(info.versionName).equals(record.getVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void processEvent(EventRecord event, AppMetadata metadata) {
        processed.add(metadata);
    }
}
