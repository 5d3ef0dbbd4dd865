// Stands in for Firebase's RPC to Play services: fills a request bundle and sends it over a transport.
package com.android.launcher3;

import android.os.Bundle;

import java.io.IOException;

public class RemoteBundleService {
    /** Sends a request bundle and answers with the reply bundle. */
    public interface Transport {
        Bundle send(Bundle request) throws IOException;
    }

    public final Transport transport;

    public RemoteBundleService(Transport transport) {
        this.transport = transport;
    }

    public void fillRequest(String name, String authority, String key, Bundle bundle) {
        bundle.putString("name", name);
        bundle.putString("authority", authority);
        bundle.putString("key", key);
    }
}
