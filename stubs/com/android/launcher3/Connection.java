// Stands in for OkHttp 3's Http2Connection: peer settings, open streams, frame writer and reader.
package com.android.launcher3;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.internal.http2.ErrorCode;

public class Connection {
    /** Runs listener callbacks off the reader thread. */
    public static final Executor callbackExecutor = Executors.newCachedThreadPool();

    public final String connectionName;
    public final Writer writer;
    public final Settings peerSettings = new Settings();
    public final Map<Integer, Stream> streams = new LinkedHashMap<>();
    public Listener listener;
    public boolean closed;

    public Connection(String connectionName, OutputStream out) {
        this.connectionName = connectionName;
        this.writer = new Writer(out);
    }

    /**
     * Sends no GOAWAY and only forgets its streams, unlike OkHttp, which sends one and closes each
     * with streamCode.
     */
    public void close(ErrorCode connectionCode, ErrorCode streamCode, IOException cause) {
        synchronized (this) {
            closed = true;
            streams.clear();
        }
        try {
            writer.out.close();
        } catch (IOException ignored) {
            // Already failing; the first cause is the one that counts.
        }
    }

    public interface Listener {
        void onSettings(Connection connection);
    }

    /** Reads frames for its connection. */
    public class ConnectionReader {
        public final Connection outer = Connection.this;
    }

    /** Writes frames to the peer. */
    public static final class Writer {
        public final DataOutputStream out;

        public Writer(OutputStream out) {
            this.out = new DataOutputStream(out);
        }

        /** Acknowledges the peer's settings with an empty SETTINGS frame carrying the ACK flag. */
        public synchronized void applyAndAckSettings(Settings peerSettings) throws IOException {
            out.write(new byte[] {0, 0, 0, 4, 1, 0, 0, 0, 0});
            out.flush();
        }
    }
}
