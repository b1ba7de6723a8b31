// Stand-in for the Vungle SDK (not served by any registry): com.vungle.ads.BannerAdListener.
package com.vungle.ads;

public interface BannerAdListener extends BaseAdListener {
}
