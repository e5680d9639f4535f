// Stand-in for the User Messaging Platform consent SDK (not served here): no consent form is required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    private static final ConsentInformation INFO = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener success,
                OnConsentInfoUpdateFailureListener failure) {
            // Always succeeds without fetching anything; the SDK asks its server for the consent
            // status.
            new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
        }
    };

    public static ConsentInformation getConsentInformation(Context context) {
        return INFO;
    }
}
