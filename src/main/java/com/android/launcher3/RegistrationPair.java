/*
 * Pairs a registration task with an unregistration task, both typed on ServiceApi.Client, as two
 * final fields that only the constructor sets.
 */
package com.android.launcher3;

public final class RegistrationPair {
    public final RegistrationTask<ServiceApi.Client, ?> registrationTask;
    public final UnregistrationTask<ServiceApi.Client, ?> unregistrationTask;

    public RegistrationPair(RegistrationTask<ServiceApi.Client, ?> registrationTask, UnregistrationTask<ServiceApi.Client, ?> unregistrationTask) {
        this.registrationTask = registrationTask;
        this.unregistrationTask = unregistrationTask;
    }
}
