/*
 * Pauses RadioService when the phone's call state leaves idle while the service reports that it is
 * playing.
 */
package playback;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.jalsato.musicaromanticagratis.player.RadioService;

/**
 * Pauses the playing station when a call rings or is taken.
 */
public final class PhoneListener extends PhoneStateListener {
    public final RadioService service;

    public PhoneListener(RadioService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // Ringing and off-hook both count; the status check leaves alone a station that is already
        // paused or loading.
        if (state != TelephonyManager.CALL_STATE_IDLE && "PlaybackStatus_PLAYING".equals(service.playbackStatus)) {
            service.pausePlayback();
        }
    }
}
