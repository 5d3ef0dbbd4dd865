// Stands in for the Google feed's launcher client (not served): the callback the launcher holds once the feed service connects; none connects here.
package com.android.launcher3;

import android.os.RemoteException;

public final class FeedHolder {

    public static class FeedCallback {
        public FeedService feedService;
    }

    public static class FeedService {
        public Feed feed;
    }

    public interface Feed {
        /** 1 opens the feed page. */
        void setState(int state) throws RemoteException;
    }
}
