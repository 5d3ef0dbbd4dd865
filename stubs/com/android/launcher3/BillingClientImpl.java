// Stand-in for Google Play Billing's client: Play is not here, so it never connects and answers billing unavailable.
package com.android.launcher3;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BillingClientImpl extends BillingClient {

    /** The purchases the Play account owns: none, unless a test adds one. */
    public static final List<Purchase> ownedPurchases = new ArrayList<>();

    public final boolean pendingPurchasesEnabled;
    public final Context applicationContext;
    public final BroadcastManager broadcastManager;
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int clientState;
    public BillingServiceConnection serviceConnection;
    public IInterface service;
    public ExecutorService executorService;
    private final Handler uiThreadHandler = new Handler(Looper.getMainLooper());

    public BillingClientImpl(boolean pendingPurchasesEnabled, Context context, PurchaseUpdateListener listener) {
        this.pendingPurchasesEnabled = pendingPurchasesEnabled;
        this.applicationContext = context.getApplicationContext();
        this.broadcastManager = new BroadcastManager(listener);
    }

    @Override
    public boolean isReady() {
        return clientState == 2 && service != null && serviceConnection != null;
    }

    @Override
    public void startConnection(CompletionCallback listener) {
        // There is no Play Store billing service to bind to, so setup ends at once, unpaid.
        BillingLogger.logVerbose("BillingClient", "Billing service unavailable on device.");
        clientState = 0;
        listener.onSuccess(BillingResults.BILLING_UNAVAILABLE);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // This never opens a purchase screen, even when ready. Play Billing starts the purchase
        // flow then and answers disconnected only when not ready.
        return isReady() ? BillingResults.BILLING_UNAVAILABLE : BillingResults.SERVICE_DISCONNECTED;
    }

    /**
     * Runs the task on the client's threads; if it is still running after 95% of the timeout it
     * is cancelled and onTimeout runs on the main thread. Null if the task could not be started.
     */
    public <T> Future<T> executeAsync(Callable<T> task, long timeoutMillis, Runnable onTimeout) {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(4);
        }
        try {
            final Future<T> future = executorService.submit(task);
            uiThreadHandler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    BillingLogger.logWarn("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) onTimeout.run();
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception e) {
            BillingLogger.logWarn("BillingClient", "Async task throws exception " + e);
            return null;
        }
    }

    /** Hands purchase updates to the listener until destroyed. */
    public static final class BroadcastManager {
        public PurchaseUpdateListener listener;

        BroadcastManager(PurchaseUpdateListener listener) {
            this.listener = listener;
        }

        public void destroy() {
            listener = null;
        }
    }

    /** The binding to Play's billing service; never made here. */
    public static final class BillingServiceConnection implements ServiceConnection {
        public final Object lock = new Object();
        public CompletionCallback listener;
        public boolean disconnected;

        /**
         * Empty here, so no client ever becomes connected. Play Billing's connection takes the
         * bound service here and marks the client connected.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (lock) {
                if (listener != null && !disconnected) listener.onFailure();
            }
        }
    }
}
