/*
 * Scans a list of item entries once and derives four flags from the active ones; an empty list
 * leaves all four false.
 */
package com.android.launcher3;

import java.util.List;

public class ItemTypeFlags {
    public final boolean hasActiveItems;
    public final boolean hasSubtypeZeroItems;
    public final boolean hasSubtypeOneItems;
    public final boolean hasSubtypeTwoItems;

    public ItemTypeFlags(final List<ItemEntry> items) {
        boolean hasActiveItems = false;
        boolean hasSubtypeZeroItems = false;
        boolean hasSubtypeOneItems = false;
        boolean hasSubtypeTwoItems = false;
        for (final ItemEntry item : items) {
            // Entries with active 0 are skipped entirely, so they can set no flag.
            if (item.active == 0)
                continue;
            // This flag needs subtype or altSubtype equal to 1 and ignores kind, unlike the three
            // subtype flags below.
            if (item.subtype == 1 || item.altSubtype == 1)
                hasActiveItems = true;
            if (item.kind != 1)
                continue;
            // Only kind 1 entries get here and subtypes outside 0 to 2 set nothing; e.g. active 1,
            // kind 1, subtype 1 sets both hasActiveItems and hasSubtypeOneItems.
            switch (item.subtype) {
                case 0:
                    hasSubtypeZeroItems = true;
                    break;
                case 1:
                    hasSubtypeOneItems = true;
                    break;
                case 2:
                    hasSubtypeTwoItems = true;
                    break;
            }
        }
        this.hasActiveItems = hasActiveItems;
        this.hasSubtypeZeroItems = hasSubtypeZeroItems;
        this.hasSubtypeOneItems = hasSubtypeOneItems;
        this.hasSubtypeTwoItems = hasSubtypeTwoItems;
    }
}
