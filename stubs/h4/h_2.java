// Stands in for the Pangle mediation adapter's interstitial ad (renamed; Pangle and its adapter are
// served by no registry): the callback that its ad's events are reported to.
package h4;

import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

public class h_2 {
    public MediationInterstitialAdCallback f;
}
