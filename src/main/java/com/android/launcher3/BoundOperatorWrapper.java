/*
 * Adapts one fixed Operator into an Operator.Factory whose apply returns Operator.bind on that
 * delegate and the given ConverterRegistry.
 */
package com.android.launcher3;

public final class BoundOperatorWrapper implements Operator.Factory {
	public final Operator delegate;

	public BoundOperatorWrapper(Operator delegate) {
		this.delegate = delegate;
	}

	@Override
	public final Operator apply(ConverterRegistry registry) {
		return Operator.bind(delegate, registry);
	}
}
