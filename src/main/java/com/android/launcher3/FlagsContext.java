/*
 * Value object pairing a Context with an optional hermetic file-overrides flag. Equality, hashing
 * and text all use both fields.
 */
package com.android.launcher3;

import android.content.Context;

import javax.annotation.Nullable;

public final class FlagsContext extends FlagsBase {

  public final Context context;

  public final BaseOptional<Flag<FileOverrides>> hermeticFileOverrides;

  public FlagsContext(Context context, @Nullable BaseOptional<Flag<FileOverrides>> hermeticFileOverrides) {
    this.context = context;
    this.hermeticFileOverrides = hermeticFileOverrides;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FlagsBase) {
      FlagsBase that = (FlagsBase) o;
      if (context.equals(((FlagsContext) that).context)) {
        FlagsContext other = (FlagsContext) that;
        // The overrides field may be null. Two nulls count as equal; otherwise the field's own
        // equals decides.
        if (hermeticFileOverrides == null
            ? other.hermeticFileOverrides == null
            : hermeticFileOverrides.equals(other.hermeticFileOverrides)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The int product wraps on overflow, which does no harm to a hash. A null overrides field
    // contributes 0, matching the null-aware equals.
    int h = (context.hashCode() ^ 1000003) * 1000003;
    return h ^ (hermeticFileOverrides == null ? 0 : hermeticFileOverrides.hashCode());
  }

  @Override
  public final String toString() {
    return "FlagsContext{context=" + context + ", hermeticFileOverrides=" + hermeticFileOverrides + "}";
  }
}
