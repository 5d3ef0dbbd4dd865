/*
 * Indexes X509 certificates by subject distinguished name so OkHttp's TLS code can look up trust
 * roots. The constructor groups the given certificates into one set per subject.
 * findByIssuerAndSignature looks up a certificate's issuer name and returns the first candidate
 * whose public key verifies the certificate's signature. equals and hashCode delegate to the index
 * map, so two chains with the same subject-to-certificate grouping compare equal.
 */
package com.android.launcher3;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import okhttp3.internal.tls.TrustRootIndex;

public final class CertificateChain implements TrustRootIndex {
    /**
     * Insertion-ordered map from subject name to an insertion-ordered set, so candidates are tried
     * in the order they were passed in; a certificate passed twice is held once if the two copies
     * are equal.
     */
    public final Map<X500Principal, Set<X509Certificate>> certsBySubject;

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof CertificateChain))
            return false;
        Map<X500Principal, Set<X509Certificate>> map = this.certsBySubject;
        Map<X500Principal, Set<X509Certificate>> map2 = ((CertificateChain) other).certsBySubject;
        return map.equals(map2);
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        X500Principal issuerDn = cert.getIssuerX500Principal();
        Set<X509Certificate> set = this.certsBySubject.get(issuerDn);
        if (set != null) {
            for (X509Certificate candidate : set) {
                PublicKey pk = candidate.getPublicKey();
                try {
                    // verify throws when the signature does not match this key; any exception
                    // moves on to the next candidate, and the method returns null when no subject
                    // matches or no key verifies.
                    cert.verify(pk);
                    return candidate;
                } catch (Exception exception) {
                    continue;
                }
            }
        }
        return null;
    }

    @Override
    public int hashCode() {
        return this.certsBySubject.hashCode();
    }

    public CertificateChain(X509Certificate... certs) {
        this.certsBySubject = new LinkedHashMap<>();
        for (X509Certificate cert : certs) {
            X500Principal subjectDn = cert.getSubjectX500Principal();
            Set<X509Certificate> set = this.certsBySubject.get(subjectDn);
            if (set == null) {
                set = new LinkedHashSet<>(1);
                this.certsBySubject.put(subjectDn, set);
            }
            set.add(cert);
        }
    }

}
