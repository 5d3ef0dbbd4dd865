// Stands in for the page stream type (unidentified library) of PageLoader.
package com.android.launcher3;

public class PageStream {
}
