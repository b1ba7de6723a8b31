// Stand-in for the Pangle SDK (com.bytedance, not served by any registry): the listener of an
// interstitial ad's show, click and dismiss.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
