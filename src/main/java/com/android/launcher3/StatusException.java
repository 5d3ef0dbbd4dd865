/*
 * Turns a Play services Status into a checked exception whose message has the form "code:
 * message".
 */
package com.android.launcher3;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {

    public StatusException(Status status) {
        super(buildMessage(status));
    }

    private static String buildMessage(Status status) {
        int code = status.getStatusCode();
        String msg = status.getStatusMessage();
        // A missing message becomes empty, so status code 8 with no message yields "8: ".
        if (msg == null) {
            msg = "";
        }
        // The extra 13 characters leave room for the code's digits and the separator.
        StringBuilder sb = new StringBuilder(String.valueOf(msg).length() + 13);
        sb.append(code);
        sb.append(": ");
        sb.append(msg);
        return sb.toString();
    }
}
