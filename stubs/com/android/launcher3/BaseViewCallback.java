// Stands in for the view callback type (unidentified library) that ViewLayoutCallback extends.
package com.android.launcher3;

public interface BaseViewCallback {
}
