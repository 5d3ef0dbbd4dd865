/*
 * Shared Provider whose get calls LauncherFactory.create() each time.
 */
package com.android.launcher3;

public final class ObjectSupplierSingleton
implements Provider
{

 public static final Provider INSTANCE = new ObjectSupplierSingleton();

 @Override
 public final Object get() {
  return LauncherFactory.create();
 }
}
