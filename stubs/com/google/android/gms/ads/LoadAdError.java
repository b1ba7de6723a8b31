// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.LoadAdError: the error a
// load callback receives (the stand-in loads answer it only when StandInAds.noFill is set).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
