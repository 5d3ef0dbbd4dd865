/*
 * Tracks one service binding for its owner manager. bind() sets state 3, asks the owner's tracker
 * to bind and queues a timeout message. The connect and disconnect callbacks run under the owner's
 * lock: they cancel that message, store the binder and component, forward the event to every
 * registered connection and then set state 1 or 2.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class BoundServiceConnection implements ServiceConnection {

    /**
     * Listeners that receive each forwarded callback; because this is a set, a listener added
     * twice is notified once.
     */
    public final Set<ServiceConnection> connections;

    public final ServiceConnectionManager owner;
    public final ServiceBindingSupervisor.ConnectionConfig config;

    public boolean isBound;
    public ComponentName componentName;
    public IBinder binder;

    /**
     * Starts at 2 and returns to 2 after a disconnect or a failed bind; it is 3 while a bind is
     * pending and 1 once connected.
     */
    public int state = 2;

    public BoundServiceConnection(ServiceConnectionManager owner, ServiceBindingSupervisor.ConnectionConfig config) {
        this.owner = owner;
        this.config = config;
        connections = new HashSet<>();
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder iBinder) {
        synchronized (owner.lock) {
            owner.messageHandler.removeMessages(1, config);
            binder = iBinder;
            componentName = name;
            Iterator<ServiceConnection> iterator = connections.iterator();

            while (iterator.hasNext()) {
                ServiceConnection next = iterator.next();
                next.onServiceConnected(name, iBinder);
            }

            // Set only after all listeners were notified, so if one of them throws, the state
            // keeps its previous value.
            state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (owner.lock) {
            owner.messageHandler.removeMessages(1, config);
            binder = null;
            componentName = name;
            Iterator<ServiceConnection> iterator = connections.iterator();

            while (iterator.hasNext()) {
                ServiceConnection next = iterator.next();
                next.onServiceDisconnected(name);
            }

            state = 2;
        }
    }

    public final void bind(String caller) {
        state = 3;
        this.isBound = owner.tracker.bindService(owner.context, config.getBindIntent(), this, config.bindFlags);
        if (isBound) {
            Message m = owner.messageHandler.obtainMessage(1, config);
            // A what=1 message carrying this config fires after connectionTimeout unless a
            // connect or disconnect callback removes it first.
            owner.messageHandler.sendMessageDelayed(m, owner.connectionTimeout);
        } else {
            state = 2;

            try {
                // A failed bind reverts to state 2 and unbinds anyway; unbindService throws
                // IllegalArgumentException for a connection that was never registered, and that
                // exception is ignored.
                owner.context.unbindService(this);
            } catch (IllegalArgumentException e) {
                // Do nothing
            }

        }
    }
}
