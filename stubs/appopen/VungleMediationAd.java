// Stand-in for the Google mediation adapter for Vungle (not served by any registry): the base of an ad that the adapter
// loads from Vungle and hands to the mediation SDK.
package appopen;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;
import initialization.VungleAdapterHelper;

public abstract class VungleMediationAd<MediationAdT, VungleAdConfigT> {
    protected final MediationAppOpenAdConfiguration adConfiguration;
    protected final MediationAdLoadCallback<MediationAdT, MediationAppOpenAdCallback> mediationAdLoadCallback;
    protected final VungleAdapterHelper helper;

    protected VungleMediationAd(MediationAppOpenAdConfiguration adConfiguration, MediationAdLoadCallback<MediationAdT, MediationAppOpenAdCallback> mediationAdLoadCallback, VungleAdapterHelper helper) {
        this.adConfiguration = adConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        this.helper = helper;
    }

    public abstract void applyWatermark(VungleAdConfigT ad, MediationAppOpenAdConfiguration adConfiguration);

    public abstract String getBidToken(MediationAppOpenAdConfiguration adConfiguration);
}
