// Stand-in for the Vungle SDK (not served by any registry): com.vungle.ads.InterstitialAd.
package com.vungle.ads;

import android.content.Context;

/**
 * Has no play method, unlike the SDK class.
 */
public class InterstitialAd extends BaseAd {
    private String userId;

    public InterstitialAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
