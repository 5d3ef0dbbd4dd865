// Stands in for the dialog host type (unidentified library) whose argument values ArgumentBuffer holds.
package com.android.launcher3;

public class DialogHost {
}
