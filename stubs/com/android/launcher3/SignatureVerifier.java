// Stands in for Tink's PublicKeyVerify primitive interface.
package com.android.launcher3;

/**
 * Declares no verify method, unlike Tink's PublicKeyVerify.
 */
public interface SignatureVerifier {
}
