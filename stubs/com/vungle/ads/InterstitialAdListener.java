// Stand-in for the Vungle SDK (not served by any registry): com.vungle.ads.InterstitialAdListener.
package com.vungle.ads;

public interface InterstitialAdListener extends BaseAdListener {
}
