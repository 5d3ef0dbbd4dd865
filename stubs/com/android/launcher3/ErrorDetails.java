// Stands in for the error-details type (unidentified library) that ErrorInfo carries.
package com.android.launcher3;

public class ErrorDetails {
}
