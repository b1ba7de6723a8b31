// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by any registry): the SDK entry point. The stand-in
// initializes at once and reports success.
package com.mbridge.msdk;

import android.content.Context;
import com.mbridge.msdk.out.SDKInitStatusListener;
import java.util.Map;

public class MBridgeSDK {
    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        if (listener != null) {
            listener.onInitSuccess();
        }
    }
}
