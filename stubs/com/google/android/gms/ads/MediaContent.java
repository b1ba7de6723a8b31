// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.MediaContent: a native ad's
// media, here one plain image and no video.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public class MediaContent {
    private final Drawable mainImage;

    public MediaContent(Drawable mainImage) {
        this.mainImage = mainImage;
    }

    public float getAspectRatio() {
        // Fixed here, while the SDK returns the media's own aspect ratio.
        return 16f / 9f;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public Drawable getMainImage() {
        return mainImage;
    }
}
