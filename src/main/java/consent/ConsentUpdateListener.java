/*
 * Serves as both the success and the failure listener of a consent info update. Both paths call
 * downloadStations, so a failed update never stops start-up; the FormError itself is dropped
 * without logging.
 */
package consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.jalsato.musicaromanticagratis.SplashActivity;

/**
 * Goes on to the station download once the consent state is known, and also when it can't be.
 */
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final SplashActivity activity;

    public ConsentUpdateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        activity.downloadStations();
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        activity.downloadStations();
    }
}
