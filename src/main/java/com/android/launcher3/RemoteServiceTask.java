/*
 * Runs one remote request. The service fills the request bundle and sends it over its transport.
 * The callback holder's completion then gets either the response or the IOException that was
 * thrown.
 */
package com.android.launcher3;

import android.os.Bundle;

import java.io.IOException;

public final class RemoteServiceTask implements Runnable {
    public final ResultCallbackHolder callback;
    public final Bundle extras;
    public final String key;
    public final String name;
    public final RemoteBundleService service;
    public final String authority;

    public RemoteServiceTask(RemoteBundleService remoteBundleService, String name, String authority, String key, Bundle bundle, ResultCallbackHolder resultCallbackHolder) {
        this.service = remoteBundleService;
        this.name = name;
        this.authority = authority;
        this.key = key;
        this.extras = bundle;
        this.callback = resultCallbackHolder;
    }

    @Override
    public final void run() {
        RemoteBundleService remoteBundleService = this.service;
        String name = this.name;
        String authority = this.authority;
        String key = this.key;
        Bundle bundle = this.extras;
        ResultCallbackHolder resultCallbackHolder = this.callback;
        if (remoteBundleService != null) {
            try {
                // The bundle given to fillRequest is the same object that is sent on the next
                // line.
                remoteBundleService.fillRequest(name, authority, key, bundle);
                Bundle response = remoteBundleService.transport.send(bundle);
                resultCallbackHolder.completion.setResult(response);
            } catch (IOException e) {
                // An IOException fails the completion rather than leaving it unset; any other
                // exception leaves run.
                resultCallbackHolder.completion.setException(e);
            }
        } else {
            throw null;
        }
    }
}
