package com.android.launcher3;

/**
 * Pairs a registration task with an unregistration task, both typed on ServiceApi.Client.
 */
public final class FieldPair {
    public final RegistrationTask<ServiceApi.Client, ?> firstField;
    public final UnregistrationTask<ServiceApi.Client, ?> secondField;

    public FieldPair(RegistrationTask<ServiceApi.Client, ?> firstField, UnregistrationTask<ServiceApi.Client, ?> secondField) {
        this.firstField = firstField;
        this.secondField = secondField;
    }
}
