/*
 * Defines a protobuf-lite style message holding an int version and a ByteString key value, which
 * starts empty. dynamicMethod answers the runtime's requests by ordinal. One shared default
 * instance is registered in a static block, and a parser is created the first time it is
 * requested.
 */
package com.android.launcher3;

/**
 * Stores a key value together with its version.
 */
public final class VersionedKeyValue extends GeneratedMessageLite<VersionedKeyValue, VersionedKeyValue.Builder> implements ActivityStateProvider{
  public static final int VERSION_FIELD_NUMBER = 1;
  public int version_;
  public static final int KEY_VALUE_FIELD_NUMBER = 2;
  public ByteString keyValue_;

  public VersionedKeyValue() {
    keyValue_ = ByteString.EMPTY;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // Cases are chosen by the enum's position; any ordinal above 6 reaches the
    // UnsupportedOperationException.
    switch (method.ordinal()) {
      case 0: {
        return (byte) 1;
      }
      case 1: {
        return null;
      }
      case 2: {
          Object[] objects = new Object[] {
            "version_",
            "keyValue_",
          };
          String info = "";
        return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new VersionedKeyValue();
      }
      case 4: {
        return new Builder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser<VersionedKeyValue> parser = PARSER;
        // PARSER is volatile and is read again inside the lock, so only one parser is stored even
        // when threads race on first use.
        if (parser == null) {
          synchronized (VersionedKeyValue.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new DefaultInstanceBasedParser<VersionedKeyValue>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static void setKeyValue(VersionedKeyValue message, ByteString keyValue) {
    if (message==null) {
      throw new NullPointerException();
    }
    // getClass throws NullPointerException for a null key value before the field is assigned.
    keyValue.getClass();
    message.keyValue_ = keyValue;
  }
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        VersionedKeyValue, Builder> implements ActivityStateProvider {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  public static final VersionedKeyValue DEFAULT_INSTANCE;

  static {
    VersionedKeyValue defaultInstance = new VersionedKeyValue ( );
    DEFAULT_INSTANCE = defaultInstance;
    // The instance is registered in the shared defaultInstanceMap under this class.
    GeneratedMessageLite.defaultInstanceMap.put (VersionedKeyValue.class, defaultInstance);
  }
  
  public static volatile Parser<VersionedKeyValue> PARSER;
}
