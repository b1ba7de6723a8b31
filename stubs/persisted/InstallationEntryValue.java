// Stand-in for an internal of Firebase Installations that the build renamed: the AutoValue form of
// PersistedInstallationEntry, with the installation id.
package persisted;

public class InstallationEntryValue extends InstallationEntry {
    public final String installationId;
    public final int registrationStatus;

    public InstallationEntryValue(String installationId, int registrationStatus) {
        this.installationId = installationId;
        this.registrationStatus = registrationStatus;
    }

    @Override
    public int status() {
        return registrationStatus;
    }
}
