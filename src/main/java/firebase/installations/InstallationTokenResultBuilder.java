/*
 * Mutable builder state; boxed Longs let an unset timestamp stay null.
 */
package firebase.installations;

public final class InstallationTokenResultBuilder extends InstallationToken.Builder {
    public String token;
    public Long tokenExpirationTimestamp;
    public Long tokenCreationTimestamp;
}
