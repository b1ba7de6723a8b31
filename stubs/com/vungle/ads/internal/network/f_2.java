// Stand-in for a Vungle SDK internal that the build renamed (not served by any registry): the
// response of one network call.
package com.vungle.ads.internal.network;

public class f_2 {
}
