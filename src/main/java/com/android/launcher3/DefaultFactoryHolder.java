/*
 * Exposes a shared InstanceFactory instance through the static INSTANCE field.
 */
package com.android.launcher3;

public final class DefaultFactoryHolder implements InstanceFactory {
    public static final InstanceFactory INSTANCE = new DefaultFactoryHolder();
}
