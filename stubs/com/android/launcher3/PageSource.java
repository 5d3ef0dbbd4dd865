// Stands in for the page source type (unidentified library) of PageLoader.
package com.android.launcher3;

public class PageSource {
}
