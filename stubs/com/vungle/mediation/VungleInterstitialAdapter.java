// Stand-in for the Vungle mediation adapter's interstitial adapter (served by no registry): the
// listener it reports to (k, the adapter's compiled accessor) and a show that shows nothing.
package com.vungle.mediation;

import androidx.annotation.Nullable;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public class VungleInterstitialAdapter implements MediationInterstitialAdapter {
    @Nullable private MediationInterstitialListener listener;

    public void setListener(@Nullable MediationInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void showInterstitial() {
    }

    /** The listener [adapter] reports to, or null. */
    @Nullable
    public static MediationInterstitialListener k(VungleInterstitialAdapter adapter) {
        return adapter.listener;
    }
}
