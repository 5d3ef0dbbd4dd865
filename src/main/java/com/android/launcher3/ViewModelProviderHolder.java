package com.android.launcher3;

public final class ViewModelProviderHolder extends AbstractContextElement {

    /**
     * Every instance registers under this one shared key.
     */
    public static final DefaultKey DEFAULT_HOLDER = new DefaultKey(null);

    public ViewModelProviderHolder() {
        super(DEFAULT_HOLDER);
    }

    public static final class DefaultKey implements ElementContext.Key<ViewModelProviderHolder> {
        /**
         * The argument is ignored.
         */
        public DefaultKey(Placeholder redundant) {
        }
    }
}
