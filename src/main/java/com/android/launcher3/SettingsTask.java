/*
 * Applies a SETTINGS frame from the peer to the connection's stored peer settings and acknowledges
 * it through the writer. It then shifts each snapshotted stream's window by the change in window
 * size. The writer lock is taken before the connection lock, and merging and snapshotting happen
 * under both. Stream windows change only after both locks are released, each under its own stream
 * lock. A callback task then runs on the shared callback executor.
 */
package com.android.launcher3;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.internal.http2.ErrorCode;

public class SettingsTask extends NamedTask {
        public final Connection.ConnectionReader connection;
        public final boolean clearPrevious;
        public final Settings settings;

        public SettingsTask(final Connection.ConnectionReader reader, String name, Object[] args, final boolean clearPrev,
                     final Settings settings) {
            super(name, args);
            this.connection = reader;
            this.clearPrevious = clearPrev;
            this.settings = settings;
        }

        @Override public void execute() {
            long delta = 0;
            Stream[] streamsToNotify = null;
            synchronized (this.connection.outer.writer) {
                synchronized (this.connection.outer) {
                    final int priorWriteWindowSize = this.connection.outer.peerSettings.getWindowSize();
                    // With clearPrevious set, earlier values are wiped first, so settings missing
                    // from this frame end up absent rather than keeping old values.
                    if (this.clearPrevious) {
                        this.connection.outer.peerSettings.presentMask = 0;
                        Arrays.fill(this.connection.outer.peerSettings.values, 0);
                    }
                    // Copy every setting that is present in the received settings.
                    for (int i = 0; i < 10; i++) {
                        // Bit i marks whether setting i was sent. For example, mask 0b10010 copies
                        // only settings 1 and 4.
                        if ((1 << i & this.settings.presentMask) != 0) {
                            this.connection.outer.peerSettings.set(i, this.settings.values[i]);
                        }
                    }

                    final int bytesLeftInWriteWindow = this.connection.outer.peerSettings.getWindowSize();
                    // A -1 size or an unchanged size leaves delta at 0 and notifies no stream.
                    // Going from 65535 to 131070 gives a delta of 65535.
                    if (bytesLeftInWriteWindow != -1 && bytesLeftInWriteWindow != priorWriteWindowSize) {
                        delta = bytesLeftInWriteWindow - priorWriteWindowSize;
                        if (!this.connection.outer.streams.isEmpty()) {
                            streamsToNotify = this.connection.outer.streams.values().
                                    toArray(new Stream[this.connection.outer.streams.size()]);
                        }
                    }
                }

                try {
                    // The ack is sent while the writer lock is still held, so no other frame goes
                    // out between applying and acknowledging. An IOException closes the whole
                    // connection with PROTOCOL_ERROR.
                    this.connection.outer.writer.applyAndAckSettings(this.connection.outer.peerSettings);
                } catch (final IOException exc) {
                    this.connection.outer.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, exc);
                }
            }

            if (streamsToNotify != null) {
                for (final Stream stream : streamsToNotify) {
                    synchronized (stream) {
                        // A negative delta shrinks the window. Waiting writers are woken only when
                        // the window grows.
                        stream.windowSize += delta;
                        if (delta > 0) {
                            stream.notifyAll();
                        }
                    }
                }
            }
            // The settings callback runs after all locks are released, named with the connection
            // name.
            Connection.callbackExecutor.execute(new SettingsCallbackTask(this.connection,
                    "OkHttp %s settings", this.connection.outer.connectionName));
        }
    }
