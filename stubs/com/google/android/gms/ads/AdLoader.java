// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdLoader: a native ad load
// answers at once (on the main thread) with the placeholder NativeAd, or "no fill" when a test has
// set StandInAds.noFill.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        final boolean noFill = StandInAds.noFill;
        loading = true;
        StandInAds.post(() -> {
            loading = false;
            if (noFill) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(StandInAds.noFillError());
                }
                return;
            }
            if (nativeListener != null) {
                nativeListener.onNativeAdLoaded(NativeAd.placeholder());
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        /**
         * Context and ad unit id are ignored here, while the SDK's Builder keeps them for the
         * load.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are dropped here, while the SDK applies them to the native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
