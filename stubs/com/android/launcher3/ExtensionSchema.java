// Stands in for protobuf's extension schema (lite or full).
package com.android.launcher3;

public abstract class ExtensionSchema<T> {
}
