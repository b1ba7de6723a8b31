// Stand-in for an AppLovin SDK internal that the build renamed (its served version holds no member
// under this name): the postback service; e() is the
// step that sends one postback and tells its listener. Nothing is sent here.
package com.applovin.impl.sdk.network;

import com.applovin.sdk.AppLovinPostbackListener;

public class b_2 {
    public static void e(b_2 service, d_2 request, AppLovinPostbackListener listener) {
    }
}
