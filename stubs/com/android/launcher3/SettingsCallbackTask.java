// Stands in for OkHttp 3's settings callback: tells the connection's listener that settings changed.
package com.android.launcher3;

public final class SettingsCallbackTask extends NamedTask {
    public final Connection.ConnectionReader reader;

    public SettingsCallbackTask(Connection.ConnectionReader reader, String format, Object... args) {
        super(format, args);
        this.reader = reader;
    }

    @Override
    public void execute() {
        Connection.Listener listener = reader.outer.listener;
        if (listener != null) {
            listener.onSettings(reader.outer);
        }
    }
}
