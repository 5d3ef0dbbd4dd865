// Stands in for the database migrations of an unidentified library: one migration step.
package com.android.launcher3;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseMigrations {

    public interface MigrationStep {
        void migrate(SQLiteDatabase db);
    }

    /** The library's schema is not known here: the step only moves the database one version on. */
    public static void migrate(SQLiteDatabase db) {
        db.setVersion(db.getVersion() + 1);
    }
}
