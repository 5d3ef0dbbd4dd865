// Stands in for Play services' listener unregistration method of a client.
package com.android.launcher3;

public abstract class UnregistrationTask<A extends ServiceApi.Client, L> {
}
