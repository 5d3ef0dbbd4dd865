// Stands in for the measurement SDK client whose queued tasks call its data store.
package com.android.launcher3;

public class MeasurementClient {
    /** The store that ad-unit exposure is recorded in. */
    public interface DataStore {
        void endAdUnitExposure(String adUnitId, long timestamp);
    }

    public final DataStore dataStore;

    public MeasurementClient(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    /** A task of this client, stamped with the time it was made. */
    public abstract class ClientTask implements Runnable {
        public final long timestamp = System.currentTimeMillis();
        public final boolean reportErrors;

        public ClientTask(boolean reportErrors) {
            this.reportErrors = reportErrors;
        }
    }
}
