// Stand-in for the Google mediation adapter for Mintegral (not served by any registry): the
// SDK instance the adapter initializes, under its shrunk field name b.
package com.google.ads.mediation.mintegral;

import com.mbridge.msdk.MBridgeSDK;

public class MintegralMediationAdapter {
    public static MBridgeSDK b = new MBridgeSDK();
}
