// Stand-in for a Vungle SDK internal that the build renamed (not served by any registry): the listener of a
// download.
package com.vungle.ads.internal.downloader;

public interface g_2 {
}
