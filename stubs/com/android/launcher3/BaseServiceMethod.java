// Stands in for Retrofit's package-private ServiceMethod, the base of ApiMethodHandler.
package com.android.launcher3;

public abstract class BaseServiceMethod<T> {
}
