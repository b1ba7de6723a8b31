// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.FullScreenContentCallback:
// the events of an interstitial, app open or rewarded ad while it shows.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
