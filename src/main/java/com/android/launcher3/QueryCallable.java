/*
 * When called, runs a three-string query through a repository's database DAO, so the query can be
 * handed to an executor.
 */
package com.android.launcher3;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final String first;
    public final QueryRepository source;
    public final String second;
    public final String third;

    public QueryCallable(QueryRepository source, String first, String second, String third) {
        this.source = source;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object call() {
        // The database must be opened before getDao is used.
        source.database.ensureOpen();
        return source.database.getDao().query(first, second, third);
    }
}
