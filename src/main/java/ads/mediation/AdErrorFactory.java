/*
 * Builds Google Mobile Ads AdError objects from a given code and message, tagged with one of two
 * fixed domain strings.
 */
package ads.mediation;

import com.google.android.gms.ads.AdError;

public class AdErrorFactory {
    public static AdError createMintegralAdError(int errorCode, String errorMessage) {
        return new AdError(errorCode, errorMessage, "com.google.ads.mediation.mintegral");
    }

    public static AdError createMBridgeAdError(int errorCode, String errorMessage) {
        return new AdError(errorCode, errorMessage, "com.mbridge.msdk");
    }
}
