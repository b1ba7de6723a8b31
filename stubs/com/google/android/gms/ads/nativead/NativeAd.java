// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.nativead.NativeAd: the
// placeholder native ad that the stand-in AdLoader hands out, with a headline, body, call to
// action, a plain icon and plain media.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final Image icon = new Image(new ColorDrawable(Color.rgb(0x15, 0x65, 0xC0)));
    private final MediaContent mediaContent = new MediaContent(new ColorDrawable(Color.rgb(0x6A, 0x1B, 0x9A)));
    private boolean destroyed;

    NativeAd() {
    }

    /** Made by the stand-in AdLoader only. */
    public static NativeAd placeholder() {
        return new NativeAd();
    }

    public String getHeadline() {
        return "Placeholder ad";
    }

    public String getBody() {
        return "A plain stand-in native ad.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return null;
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Uri getUri() {
            // Always null here, while the SDK gives the image's URI.
            return null;
        }

        public double getScale() {
            // Fixed at 1 here, while the SDK reports the image's own scale.
            return 1.0;
        }
    }
}
