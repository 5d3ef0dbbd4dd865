/*
 * Immutable AppIdentity value holding an app's identifier, version, display version and
 * installation UUID, with field-by-field equals, hashCode and toString. The organization field is
 * always null, so it adds nothing to equality or hashing whatever the caller passed.
 */
package com.android.launcher3;

public final class AppValue extends CrashReport.Session.AppIdentity {
    public final String identifier;
    public final String version;
    public final String displayVersion;
    public final CrashReport.Session.AppIdentity.Organization organization;
    public final String installationUuid;

    public AppValue(String identifier, String version, String displayVersion,
            CrashReport.Session.AppIdentity.Organization organization, String installationUuid) {
        this.identifier = identifier;
        this.version = version;
        this.displayVersion = displayVersion;
        // The organization argument is not kept
        this.organization = null;
        this.installationUuid = installationUuid;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Identifier and version are compared with equals directly, so both must be non-null; the
        // remaining fields use null-safe comparisons where two nulls count as equal.
        if (o instanceof CrashReport.Session.AppIdentity) {
            AppValue other = (AppValue) o;
            if (identifier.equals(other.identifier) && version.equals(other.version)) {
                if (displayVersion == null ? other.displayVersion == null : displayVersion.equals(other.displayVersion)) {
                    if (organization == null ? other.organization == null : organization.equals(other.organization)) {
                        if (installationUuid == null ? other.installationUuid == null
                                : installationUuid.equals(other.installationUuid)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is XORed into the running value and multiplied by 1000003. A null field XORs
        // in 0, so with null displayVersion and organization those two steps only multiply by
        // 1000003.
        int h = ((identifier.hashCode() ^ 1000003) * 1000003 ^ version.hashCode()) * 1000003;
        h = (h ^ (displayVersion == null ? 0 : displayVersion.hashCode())) * 1000003;
        h = (h ^ (organization == null ? 0 : organization.hashCode())) * 1000003;
        return h ^ (installationUuid != null ? installationUuid.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Example output: Application{identifier=a, version=1, displayVersion=null,
        // organization=null, installationUuid=null}.
        return new StringBuilder("Application{identifier=")
                .append(identifier).append(", version=").append(version).append(", displayVersion=")
                .append(displayVersion).append(", organization=").append(organization).append(", installationUuid=")
                .append(installationUuid).append("}").toString();
    }
}
