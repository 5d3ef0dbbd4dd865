// Stands in for the primitive interface of Tink's Ed25519 public keys (PublicKeyVerify).
package com.android.launcher3;

public interface KeyFormat {
}
