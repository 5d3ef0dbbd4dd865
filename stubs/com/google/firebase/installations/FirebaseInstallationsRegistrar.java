// Stands in for the Firebase installations registrar's component factory; Firebase installations is not part of this build.
package com.google.firebase.installations;

import com.google.firebase.components.ComponentContainer;

public final class FirebaseInstallationsRegistrar {
    public static Object _lambda$getComponents$0(ComponentContainer container) {
        throw new UnsupportedOperationException("Firebase installations is not part of this build");
    }
}
