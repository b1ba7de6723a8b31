// Stand-in for a Vungle SDK internal that the build renamed (not served by any registry): the asset
// downloader; a() is the step that runs one download. Nothing is downloaded here.
package com.vungle.ads.internal.downloader;

public class h_2 {
    public static void a(i_2 request, h_2 downloader, g_2 listener) {
    }
}
