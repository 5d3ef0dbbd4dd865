// Stands in for the entry type (unidentified library) that ResourceRegistry hands out.
package com.android.launcher3;

public class RegistryEntry {
}
