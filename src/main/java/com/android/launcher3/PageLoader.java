/*
 * Declares the operations a page loader offers: opening streams and lengths for a LoadRequest,
 * stepping through chunks, start, reset and cancel, a result handle, and reading from a
 * PageSource.
 */
package com.android.launcher3;

import java.io.IOException;

import javax.annotation.Nullable;

public interface PageLoader {
    public PageResult openStream(LoadRequest loadRequest);

    public long getLength(LoadRequest loadRequest);

    public void reset();

    /**
     * Callers must handle a null chunk, as the annotation allows.
     */
    @Nullable
    public LoadRequest.Chunk nextPage(boolean force);

    public void cancel();

    public void start();

    public ResultHandle getResult();

    public PageStream openPage(PageSource pageSource, long offset);

    public void readInto(PageSource pageSource) throws IOException;
}
