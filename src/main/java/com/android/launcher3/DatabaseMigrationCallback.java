/*
 * Stateless migration step, shared through INSTANCE, whose migrate hands the database to the
 * static DatabaseMigrations.migrate.
 */
package com.android.launcher3;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseMigrationCallback implements DatabaseMigrations.MigrationStep {

    public static final DatabaseMigrationCallback INSTANCE = new DatabaseMigrationCallback();

    @Override
    public void migrate(final SQLiteDatabase db) {
        DatabaseMigrations.migrate(db);
    }
}
