/*
 * Reports app-info flags: availability is always true, and the modified state is read from a
 * boolean config flag for the measurement package whose default is false.
 */
package com.android.launcher3;

public final class MeasurementFlags implements AppInfoFlags {

  public static final ConfigFlag<Boolean> appInfoModifiedFlag =
      ConfigFlag.define(new FlagFactory(PackageLookup.forPackage("com.google.android.gms.measurement")),
                        "measurement.service.use_appinfo_modified",
                        false);

  @Override
  public final boolean isAvailable() { return true; }

  @Override
  public final boolean isAppInfoModified() { return appInfoModifiedFlag.get().booleanValue(); }

}
