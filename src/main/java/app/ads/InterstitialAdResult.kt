package app.ads

/** What happened to a full-screen (app open, interstitial or rewarded) ad after it was shown. */
sealed class InterstitialAdResult
