// Stand-in for a Vungle SDK internal that the build renamed (not served by any registry): one download
// request.
package com.vungle.ads.internal.downloader;

public class i_2 {
}
