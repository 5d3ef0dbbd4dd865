/*
 * Resolves a double-valued configuration flag for the current app and hands the value over through
 * a shared AtomicReference. The run method locks that reference, stores the value, and then
 * notifies a thread waiting on the reference's monitor.
 */
package com.android.launcher3;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class ParseDoubleTask implements Runnable {
    public final PrefsHost host;
    public final AtomicReference result;

    public ParseDoubleTask(final PrefsHost host, final AtomicReference prefsValue) {
        this.host = host;
        this.result = prefsValue;
    }

    @Override
    public final void run() {
        // The monitor must be held here for the notify in the finally block to be legal.
        synchronized (this.result) {
            try {
                ConfigStore config = this.host.services.config;
                AppInfo appInfo = this.host.getAppInfo();
                appInfo.ensureInitialized();
                String appId = appInfo.appId;
                ConfigFlag flag = ConfigFlags.DOUBLE_FLAG;
                double value;
                // A successful parse breaks out of this block and skips the default. A null app
                // id, empty raw text or unparsable text all fall through to the default assignment
                // below.
                resolve: {
                    if (appId != null) {
                        String raw = config.source.getValue(appId, flag.key);
                        if (!TextUtils.isEmpty(raw)) {
                            try {
                                // The parsed number still goes through flag.get; for example, raw
                                // text "1.5" becomes flag.get(1.5).
                                value = (Double) flag.get(Double.parseDouble(raw));
                                break resolve;
                            } catch (NumberFormatException e) {
                                // not a number; fall back to the flag's default
                            }
                        }
                    }
                    value = (Double) flag.get(null);
                }
                this.result.set(value);
            } finally {
                // Notifying inside finally wakes one waiter even if the lookup throws, and in that
                // case the result keeps its previous value.
                this.result.notify();
            }
        }
    }
}
