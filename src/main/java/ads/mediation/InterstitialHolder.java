/*
 * Mutable holder for one interstitial handler, null until assigned.
 */
package ads.mediation;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;

public final class InterstitialHolder {
    public MBNewInterstitialHandler interstitialHandler;
}
