package com.android.launcher3;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

public final class InstallationsComponentFactory implements DependencyFactory {

    /**
     * Stateless, so a single shared instance serves every request.
     */
    public static final InstallationsComponentFactory INSTANCE = new InstallationsComponentFactory();

    @Override
    public Object create(DependencyContainer componentContainer) {
        // Creation is delegated to the Firebase installations registrar.
        return FirebaseInstallationsRegistrar._lambda$getComponents$0(componentContainer);
    }
}
