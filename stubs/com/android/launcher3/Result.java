// Stands in for the Firebase instance-id result that pending calls complete with.
package com.android.launcher3;

public interface Result {
}
