/*
 * Contract for opening a session for a calling package and sending it a typed result Bundle.
 */
package com.android.launcher3;

import android.os.Bundle;

public interface SessionBridge {

    Session openSession(String callingPackage, Request req);

    void sendResult(String callingPackage, String type, Bundle result);

    public interface Session {
    }

    public interface Request {
    }
}
