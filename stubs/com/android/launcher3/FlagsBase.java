// Stands in for Phenotype's abstract flags context (context plus file overrides).
package com.android.launcher3;

public abstract class FlagsBase {
}
