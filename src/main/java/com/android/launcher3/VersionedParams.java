/*
 * Lite message with two fields, an int version_ (field 1) and a Params params_ (field 2), whose
 * runtime behaviour comes from GeneratedMessageLite calling dynamicMethod with an operation
 * selector. A single default instance is created at class load and registered in
 * defaultInstanceMap, and both the Builder and the parser are built around it.
 */
package com.android.launcher3;

public final class VersionedParams extends GeneratedMessageLite<VersionedParams, VersionedParams.Builder>
        implements ActivityStateProvider {
    public static final VersionedParams DEFAULT_INSTANCE;
    public static final int PARAMS_FIELD_NUMBER = 2;
    public static volatile Parser<VersionedParams> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    public Params params_;
    public int version_;

    public static final class Builder extends GeneratedMessageLite.Builder<VersionedParams, VersionedParams.Builder>
            implements ActivityStateProvider {
        public Builder() {
            super(VersionedParams.DEFAULT_INSTANCE);
        }
    }

    static {
        VersionedParams versionedParams = new VersionedParams();
        DEFAULT_INSTANCE = versionedParams;
        GeneratedMessageLite.defaultInstanceMap.put(VersionedParams.class, versionedParams);
    }

    public static void partialSetParams(VersionedParams message, Params params) {
        // Calling getClass() on a null params throws NullPointerException, so a null is refused
        // before the field is written.
        params.getClass();
        message.params_ = params;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Dispatch is on the selector's ordinal, so each case depends on the constant order in
        // GeneratedMessageLite.MethodToInvoke; any unknown ordinal throws
        // UnsupportedOperationException.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] arr = {"version_", "params_"};
                return new RawMessageInfo(VersionedParams.DEFAULT_INSTANCE, "", arr);
            }
            case 3:
                return new VersionedParams();
            case 4:
                return new VersionedParams.Builder();
            case 5:
                return VersionedParams.DEFAULT_INSTANCE;
            case 6: {
                Parser<VersionedParams> defaultParser = VersionedParams.PARSER;
                // Double-checked locking: the volatile PARSER is read without the lock, then
                // checked again under the class lock so that concurrent first calls create only
                // one parser.
                if (defaultParser == null) {
                    synchronized (VersionedParams.class) {
                        defaultParser = VersionedParams.PARSER;
                        if (defaultParser == null) {
                            defaultParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(VersionedParams.DEFAULT_INSTANCE);
                            VersionedParams.PARSER = defaultParser;
                        }
                    }
                }
                return defaultParser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }
}
