// Stands in for Tink's EngineFactory: gets JCE engines by algorithm name.
package com.android.launcher3;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;

public final class CryptoEngineFactory<T> {
    /** Looks up an engine by algorithm name. */
    public interface Lookup<T> {
        T get(String algorithm) throws GeneralSecurityException;
    }

    public static final CryptoEngineFactory<KeyFactory> KEY_FACTORY = new CryptoEngineFactory<>(KeyFactory::getInstance);

    public final Lookup<T> lookup;

    public CryptoEngineFactory(Lookup<T> lookup) {
        this.lookup = lookup;
    }

    public T getInstance(String algorithm) throws GeneralSecurityException {
        return lookup.get(algorithm);
    }
}
