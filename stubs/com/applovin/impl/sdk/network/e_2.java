// Stand-in for an AppLovin SDK internal (renamed; no public equivalent): one postback request.
package com.applovin.impl.sdk.network;

public class e_2 {
}
