// Stand-in for a Vungle SDK internal that the build renamed (not served by any registry): the
// listener of one asset download.
package com.vungle.ads.internal.downloader;

public interface a_2 {
}
