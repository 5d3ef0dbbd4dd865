// Stands in for the measurement SDK flags object that SingletonProvider supplies.
package com.android.launcher3;

public final class DefaultSource implements ProviderResult {
}
