// Stand-in for the User Messaging Platform's com.google.android.ump.ConsentForm: the stand-in never
// has a form to show, so show closes at once without error.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
