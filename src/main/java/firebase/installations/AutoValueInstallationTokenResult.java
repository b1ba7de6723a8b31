/*
 * Immutable value holding an installation auth token with its expiration and creation timestamps.
 * Equality and hashing cover all three fields, and equals accepts any InstallationToken, comparing
 * through its getters.
 */
package firebase.installations;

import util.StringBuilders;

public final class AutoValueInstallationTokenResult extends InstallationToken {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final long tokenCreationTimestamp;

    /**
     * Stores values as given; equals and hashCode call methods on token, so it must be non-null.
     */
    public AutoValueInstallationTokenResult(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.tokenCreationTimestamp = tokenCreationTimestamp;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public long getTokenExpirationTimestamp() {
        return this.tokenExpirationTimestamp;
    }

    @Override
    public long getTokenCreationTimestamp() {
        return this.tokenCreationTimestamp;
    }

    @Override
    public String toString() {
        // Passes the partial text, the creation timestamp and "}" to StringBuilders.finish to
        // complete the string.
        return StringBuilders.finish(new StringBuilder("InstallationTokenResult{token=").append(this.token).append(", tokenExpirationTimestamp=").append(this.tokenExpirationTimestamp).append(", tokenCreationTimestamp="), this.tokenCreationTimestamp, "}");
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof InstallationToken) {
            InstallationToken other = (InstallationToken) object;
            if (this.token.equals(other.getToken()) && this.tokenExpirationTimestamp == other.getTokenExpirationTimestamp() && this.tokenCreationTimestamp == other.getTokenCreationTimestamp()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field's hash is XORed into the running value, which is multiplied by 1000003
        // between fields; longs fold their high half into the low, so 0x100000001 hashes as 1 ^ 1
        // = 0.
        int hashCode = (this.token.hashCode() ^ 1000003) * 1000003;
        long expiration = this.tokenExpirationTimestamp;
        int combined = (((int) (expiration ^ (expiration >>> 32))) ^ hashCode) * 1000003;
        long creation = this.tokenCreationTimestamp;
        return ((int) (creation ^ (creation >>> 32))) ^ combined;
    }
}
