// Stands in for the item entry (unidentified library) whose flags ItemTypeFlags scans.
package com.android.launcher3;

public class ItemEntry {
    public int active;
    public int kind;
    public int subtype;
    public int altSubtype;
}
