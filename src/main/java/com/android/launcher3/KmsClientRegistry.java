package com.android.launcher3;

import java.security.GeneralSecurityException;
import java.util.concurrent.CopyOnWriteArrayList;

/** A registry for KMS clients. */
public final class KmsClientRegistry {

  /**
   * A copy-on-write list lets lookups iterate while other threads register clients, without
   * locking.
   */
  public static final CopyOnWriteArrayList<KmsClient> CLIENTS = new CopyOnWriteArrayList<>();

  /** Returns the first registered client that supports {@code programKeyUri}. */
  public static KmsClient getClient(String programKeyUri) throws GeneralSecurityException {
    for (KmsClient programClient : CLIENTS) {
      if (programClient.doesSupport(programKeyUri)) {
        return programClient;
      }
    }
    throw new GeneralSecurityException("No KMS client does support: ".concat(programKeyUri));
  }

}
