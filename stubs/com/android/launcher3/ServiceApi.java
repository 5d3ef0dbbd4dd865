// Stands in for the Play services Api: its client type and the builder that makes clients.
package com.android.launcher3;

import android.content.Context;
import android.os.Looper;

public final class ServiceApi {
    /** A client of an Api. */
    public interface Client {
    }

    /** A built client. */
    public interface ClientHandle extends Client {
    }

    /** Builds a client of an Api. */
    public abstract static class ClientBuilder {
        public abstract ClientHandle buildClient(Context context, Looper looper, ClientConfig clientConfig,
                Object apiOptions, ClientOptions clientOptions, ClientCallbacks clientCallbacks);
    }
}
