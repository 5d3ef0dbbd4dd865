/*
 * Immutable contract that maps input bytes to an output of the requested length, failing with
 * GeneralSecurityException.
 */
package com.android.launcher3;

import com.google.errorprone.annotations.Immutable;

import java.security.GeneralSecurityException;

@Immutable
public interface PrfFunction {

    byte[] computePrf(byte[] inputBytes, int outputLength) throws GeneralSecurityException;
}
