// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.mediation.MediationAdCallback:
// the events a mediated ad reports.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();
}
