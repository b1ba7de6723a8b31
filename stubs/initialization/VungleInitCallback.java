// Stand-in for the Google mediation adapter for Vungle (not served by any registry): the listener told when the Vungle SDK
// has initialized or failed to.
package initialization;

import com.google.android.gms.ads.AdError;

public interface VungleInitCallback {
    void onInitializeSuccess();

    void onInitializeFailure(AdError error);
}
