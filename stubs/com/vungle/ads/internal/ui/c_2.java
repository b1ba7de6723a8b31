// Stand-in for a Vungle SDK internal that the build renamed (not served by any registry): the ad web view
// client; c() and d() are the steps that handle a renderer crash and run a script. Nothing is
// rendered here.
package com.vungle.ads.internal.ui;

import android.os.Handler;
import android.webkit.WebView;

public class c_2 {
    public static void c(c_2 client, Handler handler, WebView webView) {
    }

    public static void d(c_2 client, WebView webView, String script) {
    }
}
