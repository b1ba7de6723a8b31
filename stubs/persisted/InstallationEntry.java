// Stand-in for an internal of Firebase Installations that the build renamed: PersistedInstallationEntry, the
// stored state of this installation; status() is its registration status.
package persisted;

public abstract class InstallationEntry {
    public abstract int status();
}
