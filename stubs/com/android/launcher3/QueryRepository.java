// Stands in for the DAO repository (unidentified database library) that QueryCallable queries.
package com.android.launcher3;

public class QueryRepository {
    public final Database database;

    public QueryRepository(Database database) {
        this.database = database;
    }

    public interface Database {
        void ensureOpen();

        Dao getDao();
    }

    public interface Dao {
        Object query(String first, String second, String third);
    }
}
