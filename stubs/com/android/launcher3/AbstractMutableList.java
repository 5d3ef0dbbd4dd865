// Stands in for protobuf's AbstractProtobufList: a list that can be frozen.
package com.android.launcher3;

import java.util.AbstractList;

public abstract class AbstractMutableList extends AbstractList<Object> {
    public boolean isMutable = true;

    public final void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
