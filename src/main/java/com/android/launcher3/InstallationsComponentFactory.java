/*
 * Singleton factory that Firebase's component container calls to build the installations
 * component; create passes the container straight to the registrar's lambda and returns what it
 * builds.
 */
package com.android.launcher3;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

public final class InstallationsComponentFactory implements ComponentFactory {

    public static final InstallationsComponentFactory INSTANCE = new InstallationsComponentFactory();

    @Override
    public Object create(ComponentContainer componentContainer) {
        return FirebaseInstallationsRegistrar._lambda$getComponents$0(componentContainer);
    }
}
