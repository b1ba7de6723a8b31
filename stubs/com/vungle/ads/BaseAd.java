// Stand-in for the Vungle SDK (not served by any registry): com.vungle.ads.BaseAd. The stand-in loads at once: load() reports
// the ad loaded to its listener.
package com.vungle.ads;

import android.content.Context;

public abstract class BaseAd {
    private final Context context;
    private final String placementId;
    private final AdConfig adConfig;
    private BaseAdListener adListener;

    protected BaseAd(Context context, String placementId, AdConfig adConfig) {
        this.context = context;
        this.placementId = placementId;
        this.adConfig = adConfig;
    }

    public Context getContext() {
        return context;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public BaseAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The markup is ignored, whereas the SDK loads a bidding ad from it.
     */
    public void load(String adMarkup) {
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }
}
