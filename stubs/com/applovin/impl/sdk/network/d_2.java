// Stand-in for an AppLovin SDK internal that the build renamed (its served version holds no member
// under this name): a postback request.
package com.applovin.impl.sdk.network;

public class d_2 {
}
