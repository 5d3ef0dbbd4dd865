// Stands in for Play services' listener registration method of a client.
package com.android.launcher3;

public abstract class RegistrationTask<A extends ServiceApi.Client, L> {
}
