// Stand-in for the Google Mobile Ads SDK's
// com.google.android.gms.ads.mediation.MediationAdLoadCallback: how a mediation adapter answers a
// load; onSuccess returns the callback for the loaded ad's events.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT ad);

    void onFailure(AdError error);
}
