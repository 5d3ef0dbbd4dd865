/*
 * A protobuf-lite style message with flags, an index and a label. A default instance is built and
 * registered when the class loads. dispatchOperation is the single entry point through which the
 * base class asks for new instances, builders, message info, the default instance and a parser.
 */
package com.android.launcher3;

public final class SettingsProto extends GeneratedMessageBase<SettingsProto, SettingsProto.Builder>
		implements ActivityStateProvider {
	/**
	 * volatile, so the double-checked lazy setup in dispatchOperation publishes a fully built
	 * parser to other threads.
	 */
	public static volatile Parser<SettingsProto> PARSER;
	public static final SettingsProto DEFAULT_INSTANCE;
	/**
	 * Presence bits; setLabel sets bit 1 when the label is set.
	 */
	public int bitField0;
	public boolean visible;
	public boolean enabled;
	public int index;
	public String label = "";

	static {
		DEFAULT_INSTANCE = new SettingsProto();
		// Registers the default instance under its class so the base class can find it by type.
		GeneratedMessageBase.defaultInstanceMap.put(SettingsProto.class, DEFAULT_INSTANCE);
	}

	public static void setLabel(SettingsProto settingsProto, String value) {
		if (settingsProto == null) {
			throw null;
		}

		// Throws NullPointerException on a null value before any field is changed, so a failed
		// call leaves the bit and the label as they were.
		value.getClass();
		settingsProto.bitField0 |= 1;
		settingsProto.label = value;
	}

	@Override
	public final Object dispatchOperation(int operation, Object args1, Object args2) {
		// The operation number is looked up in a table before the switch; any mapped value outside
		// 1 to 7 throws UnsupportedOperationException.
		switch (MethodToInvoke.OPERATIONS[operation - 1]) {
		case 1:
			return new SettingsProto();
		case 2:
			return new SettingsProto.Builder((MethodToInvoke) null);
		case 3: {
			Object[] fields = {"", "", "", "", ""};
			return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
		}
		case 4:
			return DEFAULT_INSTANCE;
		case 5:
			Parser<SettingsProto> parser = PARSER;
			if (parser == null) {
				synchronized (SettingsProto.class) {
					// The field is read again under the lock, so two threads racing here still
					// build only one parser.
					parser = PARSER;
					if (parser == null) {
						parser = new GeneratedMessageBase.DefaultInstanceParser<SettingsProto>(DEFAULT_INSTANCE);
						PARSER = parser;
					}
				}
			}

			return parser;
		case 6:
			return (byte) 1;
		case 7:
			return null;
		default:
			throw new UnsupportedOperationException();
		}
	}

	public static final class Builder
			extends GeneratedMessageBase.Builder<SettingsProto, SettingsProto.Builder>
			implements ActivityStateProvider {

		public Builder() {
			super(DEFAULT_INSTANCE);
		}

		public Builder(MethodToInvoke b) {
			super(DEFAULT_INSTANCE);
		}

		/**
		 * Both getters read from the builder's message instance.
		 */
		public final String getLabel() {
			return this.instance.label;
		}

		public final int getIndex() {
			return this.instance.index;
		}
	}
}
