/*
 * Holds one ServiceEntry in a final field set at construction.
 */
package com.android.launcher3;

public final class ServiceHolder {
	public final ServiceEntry service;

	public ServiceHolder(ServiceEntry service) {
		super();
		this.service = service;
	}
}
