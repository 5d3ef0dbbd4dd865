// Stands in for Tink's KMS client interface.
package com.android.launcher3;

public interface KmsClient {
    boolean doesSupport(String keyUri);
}
