// Stands in for the coded exception base (unidentified library) that ErrorCodeException extends.
package com.android.launcher3;

public class BaseException extends Exception {
    public final int code;

    public BaseException(int code) {
        super(String.valueOf(code));
        this.code = code;
    }
}
