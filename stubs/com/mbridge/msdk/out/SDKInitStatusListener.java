// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by any registry): the listener told when
// the SDK has initialized.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMessage);
}
