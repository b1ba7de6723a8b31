// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by any registry): MBBidNewInterstitialHandler; only held as a field here.
package com.mbridge.msdk.newinterstitial.out;

public class MBBidNewInterstitialHandler {
}
