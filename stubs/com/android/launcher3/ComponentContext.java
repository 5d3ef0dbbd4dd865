// Stands in for the component context type (unidentified library, likely Play services) given to providers.
package com.android.launcher3;

public class ComponentContext {
}
