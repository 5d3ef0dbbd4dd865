// Stands in for the instance-factory type (unidentified library) of DefaultFactoryHolder.
package com.android.launcher3;

public interface InstanceFactory {
}
