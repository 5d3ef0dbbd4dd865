/*
 * Supplies MessageInfo for classes derived from GeneratedMessageBase through a shared singleton.
 * isSupported checks the class hierarchy, and messageInfoFor gets the class's default instance and
 * calls dispatchOperation with 3 to obtain the info.
 */
package com.android.launcher3;

public final class MessageInfoFactory implements MessageInfoProvider {
	public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

	@Override
	public final boolean isSupported(Class<?> clazz) {
		return GeneratedMessageBase.class.isAssignableFrom(clazz);
	}

	@Override
	public final MessageInfo messageInfoFor(Class<?> clazz) {
		if (!GeneratedMessageBase.class.isAssignableFrom(clazz)) {
			String name = clazz.getName();
			// The class name is appended to the message; the bare message is used only when the
			// name is empty.
			throw new IllegalArgumentException(name.length() != 0 ? "Unsupported message type: ".concat(name) : new String("Unsupported message type: "));
		}
		try {
			return (MessageInfo) GeneratedMessageBase.getDefaultInstance(clazz.asSubclass(GeneratedMessageBase.class)).dispatchOperation(3, null, null);
		} catch (Exception e) {
			String name = clazz.getName();
			throw new RuntimeException(name.length() != 0 ? "Unable to get message info for ".concat(name) : new String("Unable to get message info for "), e);
		}
	}
}
