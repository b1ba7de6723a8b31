// Stand-in for a Vungle SDK internal that the build renamed (not served by any registry): the analytics client; c() is the step that
// sends one error report. Nothing is sent here.
package com.vungle.ads;

import com.vungle.ads.internal.protos.Sdk$SDKError;
import com.vungle.ads.internal.util.k_2;

public class e_2 {
    public static void c(Sdk$SDKError.b_2 reason, String message, k_2 logEntry) {
    }
}
