// Stands in for the value type (unidentified library, likely Play services) that SingleEntryMapProvider maps.
package com.android.launcher3;

public class Prf {
}
