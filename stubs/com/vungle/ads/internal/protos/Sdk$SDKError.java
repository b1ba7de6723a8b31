// Stand-in for a Vungle SDK internal that the build renamed (not served by any registry): the
// error report protocol message; b_2 is its reason enum.
package com.vungle.ads.internal.protos;

public final class Sdk$SDKError {
    public enum b_2 {
        UNKNOWN_ERROR
    }
}
