// Stands in for protobuf's lite extension schema.
package com.android.launcher3;

public final class DefaultExtensionSchema extends ExtensionSchema<Object> {
}
