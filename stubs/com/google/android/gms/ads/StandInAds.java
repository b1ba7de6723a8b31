// Not part of the Google Mobile Ads SDK: the switch of this project's stand-ins for it. Every
// stand-in ad load (banner, native, interstitial, app open, rewarded) answers at once with a plain
// placeholder ad, unless a test sets noFill, when it answers "no fill" instead. Only tests set it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandInAds {
    /** Set by tests only: loads then fail with {@link AdRequest#ERROR_CODE_NO_FILL}. */
    public static volatile boolean noFill = false;

    static final String DOMAIN = "com.google.android.gms.ads";

    private static Handler handler;

    private StandInAds() {
    }

    public static LoadAdError noFillError() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN);
    }

    /**
     * Plays a full-screen placeholder: shown, impression, then (if given) the reward, then
     * dismissed, each on the main thread after show returns, in that order.
     */
    public static void showFullScreen(FullScreenContentCallback callback, Runnable reward) {
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
        });
        post(() -> {
            if (reward != null) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    /** Runs the callback on the main thread, as the real SDK does, after the caller returns. */
    public static synchronized void post(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }
}
