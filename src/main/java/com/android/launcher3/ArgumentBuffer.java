/*
 * Holds a fixed-size object array and a mutable index, tied to one DialogHost.
 */
package com.android.launcher3;

public final class ArgumentBuffer {
    public final DialogHost host;

    public int index;
    public Object[] values;

    public ArgumentBuffer(DialogHost host, int size) {
        this.host = host;
        values = new Object[size];
    }
}
