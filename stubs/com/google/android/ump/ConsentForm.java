/*
 * Stand-in for Google's User Messaging Platform, a consent service that is not rebuilt. Shown
 * while consent is REQUIRED, it stands for a user who agrees: the status becomes OBTAINED.
 */
package com.google.android.ump;

import android.app.Activity;
import android.util.Log;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        Log.d("UMP", "consent form shown");
        ConsentInformation information = UserMessagingPlatform.getConsentInformation(activity);
        if (information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            information.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        }
        onDismissed.onConsentFormDismissed(null);
    }
}
