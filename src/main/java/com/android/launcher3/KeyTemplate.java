/*
 * Message class with an int field keySize_ (number 1) and a KeyParams field params_ (number 2),
 * wired into GeneratedMessageLite through dynamicMethod. The static block builds one shared
 * default instance and registers it in the library's defaultInstanceMap. New Builders start from
 * that instance, and the parser is built from it lazily on first request.
 */
package com.android.launcher3;

public final class KeyTemplate extends
        GeneratedMessageLite<
                KeyTemplate, KeyTemplate.Builder> implements
        ActivityStateProvider{
  public static final int KEY_SIZE_FIELD_NUMBER = 1;
  public int keySize_;

  public static final int PARAMS_FIELD_NUMBER = 2;
  public KeyParams params_;

  public static final class Builder extends
      GeneratedMessageLite.
          Builder<
            KeyTemplate, Builder> implements
      ActivityStateProvider {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // Operations are matched by their position in GeneratedMessageLite.MethodToInvoke.
    switch (method.ordinal()) {
      case 0: {
        return (byte) 1;
      }
      case 1: {
        return null;
      }
      case 2: {
        // Field names are listed in field-number order: keySize_, then params_.
        return new RawMessageInfo(
            DEFAULT_INSTANCE,
            "",
            new Object[] {
              "keySize_",
              "params_",
            });
      }
      case 3: {
        return new KeyTemplate();
      }
      case 4: {
        return new Builder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
          // Double-checked locking: the volatile PARSER lets readers skip the lock once it is set,
          // and the second check inside the lock stops two threads from each building a parser.
          Object ref = PARSER;
        if (ref == null) {
          synchronized (KeyTemplate.class) {
            ref = PARSER;
            if (ref == null) {
              ref = PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return ref;
      }
    }
    // Any ordinal without a case above ends here.
    throw new UnsupportedOperationException();
  }


  public static final KeyTemplate DEFAULT_INSTANCE;
  static {
    KeyTemplate defaultInstance = new KeyTemplate();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.defaultInstanceMap.put(
      KeyTemplate.class, defaultInstance);
  }

  public static volatile Parser<KeyTemplate> PARSER;
}
