/*
 * Key cache backed by an ArrayMap from boxed task ids to values, with a dump that prints the entry
 * count and then each stored value.
 */
package com.android.launcher3;

import android.util.ArrayMap;

import java.io.PrintWriter;

public class TaskKeyCache<V> extends KeyCache<V> {
    public final ArrayMap<Integer, V> entries = new ArrayMap<>();

    @Override
    public V get(int taskId) {
        return entries.get(taskId);
    }

    @Override
    public void remove(int taskId) {
        entries.remove(Integer.valueOf(taskId));
    }

    @Override
    public void put(int key, V value) {
        entries.put(key, value);
    }

    @Override
    public void clear() {
        entries.clear();
    }

    /**
     * Example: with prefix "> " and two entries this prints "> TaskKeyCache numEntries=2", then
     * each value's toString on its own line after ">   ".
     */
    public void dump(String prefix, PrintWriter printWriter) {
        String indent = prefix + "  ";
        printWriter.print(prefix);
        printWriter.print("TaskKeyCache");
        printWriter.print(" numEntries=");
        printWriter.print(entries.size());
        printWriter.println();
        final int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            printWriter.print(indent);
            printWriter.println(entries.valueAt(i));
        }
    }
}
