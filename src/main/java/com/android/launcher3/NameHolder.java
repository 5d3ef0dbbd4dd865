package com.android.launcher3;

/**
 * A holder for a name.
 */
public final class NameHolder {
    public final String name;

    /**
     * The name is stored as given; null is not rejected.
     */
    public NameHolder(String name) {
        this.name = name;
    }
}
