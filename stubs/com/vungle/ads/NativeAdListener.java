// Stand-in for the Vungle SDK (not served by any registry): com.vungle.ads.NativeAdListener.
package com.vungle.ads;

public interface NativeAdListener extends BaseAdListener {
}
