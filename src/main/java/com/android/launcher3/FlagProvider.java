/*
 * Four boolean state queries that each implementer answers about itself.
 */
package com.android.launcher3;

public interface FlagProvider {

  boolean isEnabled();

  boolean isVisible();

  boolean isLoading();

  boolean isReady();
}
