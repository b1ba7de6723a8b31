/*
 * Mutable holder for one bid interstitial handler, null until assigned.
 */
package ads.mediation;

import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;

public final class BidInterstitialHolder {
    public MBBidNewInterstitialHandler bidInterstitialHandler;
}
