// Stands in for SystemUI shared's task key cache base: values kept by task id.
package com.android.launcher3;

public abstract class KeyCache<V> {

    public abstract V get(int taskId);

    public abstract void put(int taskId, V value);

    public abstract void remove(int taskId);

    public abstract void clear();
}
