/*
 * Exposes one shared instance whose get returns whatever its provider yields; that provider is a
 * DefaultSource wrapped in a CachingProvider and then passed through Lazies.lazy.
 */
package com.android.launcher3;

public final class SingletonProvider implements Provider {

    public static SingletonProvider INSTANCE = new SingletonProvider ( );
    public final Provider<ProviderResult> provider;

    /**
     * Builds the lazily initialised provider around the default source.
     */
    public SingletonProvider ( ) {
        DefaultSource source = new DefaultSource ( );
        Provider<ProviderResult> cachedProvider = new CachingProvider<> (source) ;
        provider = Lazies.lazy (cachedProvider);
    }

    @Override
	public final Object get ( ) {
		// Returns Object because the class implements the raw Provider type.
		return provider.get ( );
	}
}
