/*
 * Holds two shared extension schemas: a lite one built directly, and a full one created by
 * reflection, which stays null whenever that class cannot be loaded or constructed.
 */
package com.android.launcher3;

public final class ExtensionSchemaRegistry {
	public static final ExtensionSchema<?> liteSchema = new DefaultExtensionSchema ( );
	public static final ExtensionSchema<?> fullSchema = loadExtensionSchemaFull ( );
	
	private static ExtensionSchema<?> loadExtensionSchemaFull ( ) {
		try {
			Class<?> clazz = Class.forName ("com.google.protobuf.ExtensionSchemaFull");
			return (ExtensionSchema<?>) clazz.getDeclaredConstructor ().newInstance ( );
		} catch (Exception ignored) {}
		return null;
	}
}
