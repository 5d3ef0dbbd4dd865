/*
 * Tracks location and device listeners registered with a location service and can unregister all
 * of them. Each of the three maps is also its own lock, so registration and clearing may run on
 * different threads. registerListener stores one forwarder per listener key and sends a request
 * through the provider's service. clearAll sends a request for every stored entry and then empties
 * the maps. disconnect deactivates the service when the connected flag is set.
 */
package com.android.launcher3;

import android.content.Context;

import com.google.android.gms.common.api.internal.ListenerHolder;

import java.util.HashMap;
import java.util.Map;

public final class ConnectionManager {
    public final Map<ListenerHolder.ListenerKey<Object>, LocationListenerTransport> singleClients;
    public final Map<ListenerHolder.ListenerKey<Object>, DeviceListenerTransport> multiClients;
    public final Map<ListenerHolder.ListenerKey<LocationUpdateCallback>, LocationCallbackForwarder> listeners;
    public final ServiceProvider<LocationService> serviceProvider;
    public final Context context;
    public boolean connected;

    public ConnectionManager(Context context, ServiceProvider<LocationService> serviceProvider) {
        this.connected = false;
        this.singleClients = new HashMap<>();
        this.multiClients = new HashMap<>();
        this.listeners = new HashMap<>();
        this.context = context;
        this.serviceProvider = serviceProvider;
    }

    /**
     * Does nothing unless connected is true, and it resets the flag so a repeated call does
     * nothing; checkConnected runs before the service is fetched.
     */
    public final void disconnect() {
        if (this.connected) {
            this.serviceProvider.checkConnected();
            this.serviceProvider.getService().setActive(false);
            this.connected = false;
        }
    }

    // Unregisters every stored listener from the service and forgets it.
    public final void clearAll() {
        synchronized (this.singleClients) {
            for (LocationListenerTransport transport : this.singleClients.values()) {
                // Null entries are skipped here, but the clear below still drops them.
                if (transport != null) {
                    this.serviceProvider.getService().updateLocationRequest(
                            new LocationRequestUpdateData(2, null, transport, null, null, null));
                }
            }
            this.singleClients.clear();
        }
        synchronized (this.listeners) {
            for (LocationCallbackForwarder forwarder : this.listeners.values()) {
                if (forwarder != null) {
                    this.serviceProvider.getService().updateLocationRequest(
                            LocationRequestUpdateData.forRemoval(forwarder, null));
                }
            }
            this.listeners.clear();
        }
        synchronized (this.multiClients) {
            for (DeviceListenerTransport transport : this.multiClients.values()) {
                if (transport != null) {
                    this.serviceProvider.getService().updateDeviceRequest(
                            new DeviceRequestUpdateData(2, null, transport, null));
                }
            }
            this.multiClients.clear();
        }
    }

    public final void registerListener(LocationRequestInternal locationRequestInternal, ListenerHolder<LocationUpdateCallback> listenerHolder, UpdateCallback callback) {
        this.serviceProvider.checkConnected();
        LocationCallbackForwarder forwarder;
        synchronized (this.listeners) {
            ListenerHolder.ListenerKey<LocationUpdateCallback> key = listenerHolder.getListenerKey();
            forwarder = this.listeners.get(key);
            // A repeat registration with the same key reuses its forwarder, so the service keeps
            // getting the same binder rather than a new one.
            if (forwarder == null) {
                forwarder = new LocationCallbackForwarder(listenerHolder);
            }
            this.listeners.put(key, forwarder);
        }
        // The request is built and sent after the lock is released; a null callback is sent as a
        // null binder.
        LocationService service = this.serviceProvider.getService();
        LocationRequestUpdateData request = new LocationRequestUpdateData(1, locationRequestInternal, null, null,
                forwarder.asBinder(), callback == null ? null : callback.asBinder());
        service.updateLocationRequest(request);
    }
}
