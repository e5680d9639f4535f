/*
 * Pauses RadioService when the system broadcasts that audio is becoming noisy and the service
 * reports that it is playing.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.jalsato.musicaromanticagratis.player.RadioService;

/**
 * Pauses the playing station when the sound is about to move to the speaker, as when headphones
 * are unplugged.
 */
public final class BecomingNoisyReceiver extends BroadcastReceiver {
    public final RadioService service;
    public final int mode;

    public BecomingNoisyReceiver(RadioService service, int mode) {
        this.service = service;
        this.mode = mode;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked because onReceive gets every intent the receiver is registered
        // for; a station that isn't playing is left as it is.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())
                && "PlaybackStatus_PLAYING".equals(service.playbackStatus)) {
            service.pausePlayback();
        }
    }
}
