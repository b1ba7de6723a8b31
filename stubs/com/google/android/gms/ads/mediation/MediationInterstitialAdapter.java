// Stand-in for the Google Mobile Ads SDK's
// com.google.android.gms.ads.mediation.MediationInterstitialAdapter: an adapter of the older
// mediation interface that loads and shows interstitial ads.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
    void showInterstitial();
}
