/*
 * Signals a cycle among Firebase components, with a message listing the chain's elements in order,
 * comma-separated inside square brackets.
 */
package com.android.launcher3;

import com.google.firebase.components.Component;
import com.google.firebase.components.DependencyException;

import java.util.Arrays;
import java.util.List;

public class DependencyCycleException extends DependencyException {

    public DependencyCycleException(List<Component<?>> chain) {
        super("Dependency cycle detected: " + Arrays.toString(chain.toArray()));
    }
}
