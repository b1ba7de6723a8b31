// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by any registry): MBNewInterstitialHandler; only held as a field here.
package com.mbridge.msdk.newinterstitial.out;

public class MBNewInterstitialHandler {
}
