// Stand-in for the Vungle SDK (not served by any registry): com.vungle.ads.NativeAd.
package com.vungle.ads;

import android.content.Context;

public class NativeAd extends BaseAd {
    private int adOptionsPosition;

    public NativeAd(Context context, String placementId) {
        super(context, placementId, new AdConfig());
    }

    public void setAdOptionsPosition(int adOptionsPosition) {
        this.adOptionsPosition = adOptionsPosition;
    }
}
