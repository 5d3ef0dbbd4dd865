// Stands in for the service entry type (unidentified library) that ServiceHolder holds.
package com.android.launcher3;

public class ServiceEntry {
}
