// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by any registry): MBSplashHandler; only held as a field here.
package com.mbridge.msdk.out;

public class MBSplashHandler {
}
