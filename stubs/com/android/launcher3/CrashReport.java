// Stands in for Firebase Crashlytics' crash report model: the session's application identity.
package com.android.launcher3;

public abstract class CrashReport {
    /** A session of the report. */
    public abstract static class Session {
        /** The application a session belongs to. */
        public abstract static class AppIdentity {
            /** The organization an application belongs to. */
            public abstract static class Organization {
            }
        }
    }
}
