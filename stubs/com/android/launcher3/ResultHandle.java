// Stands in for the result handle type (unidentified library) of PageLoader.
package com.android.launcher3;

public class ResultHandle {
}
