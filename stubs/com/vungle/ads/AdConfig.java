// Stand-in for the Vungle SDK (not served by any registry): com.vungle.ads.AdConfig, the options of one ad.
package com.vungle.ads;

public class AdConfig {
    private String watermark;

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public String getWatermark() {
        return watermark;
    }
}
