// Stands in for androidx.core's TextDirectionHeuristicCompat, less the char[] form that TextDirectionHeuristics does not implement.
package com.android.launcher3;

public interface TextDirectionHeuristic {
    boolean isRtl(CharSequence text, int start, int count);
}
