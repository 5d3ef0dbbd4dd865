// Stands in for the stream result type (unidentified library) of PageLoader.
package com.android.launcher3;

public class PageResult {
}
