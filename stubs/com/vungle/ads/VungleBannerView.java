// Stand-in for the Vungle SDK (not served by any registry): com.vungle.ads.VungleBannerView. The stand-in loads at
// once and shows a plain placeholder: a grey view.
package com.vungle.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

public class VungleBannerView extends RelativeLayout {
    private final String placementId;
    private final VungleAdSize adSize;
    private final AdConfig adConfig = new AdConfig();
    private BannerAdListener adListener;

    public VungleBannerView(Context context, String placementId, VungleAdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setBackgroundColor(Color.LTGRAY);
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public BannerAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(BannerAdListener adListener) {
        this.adListener = adListener;
    }

    public void load(String adMarkup) {
        if (adListener != null) {
            // Reports the load with a null ad, whereas the SDK passes an ad object.
            adListener.onAdLoaded(null);
        }
    }
}
