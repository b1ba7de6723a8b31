// Stand-in for an internal of Firebase Installations that the build renamed: InstallationTokenResult,
// an auth token with its expiry and creation times, and its builder.
package firebase.installations;

public abstract class InstallationToken {
    public abstract String getToken();

    public abstract long getTokenExpirationTimestamp();

    public abstract long getTokenCreationTimestamp();

    public abstract static class Builder {
    }
}
