/*
 * Gives bound clients in the same process a direct reference to RadioService, which
 * PlayerController reads from it.
 */
package playback;

import android.os.Binder;

import com.jalsato.musicaromanticagratis.player.RadioService;

/**
 * Hands the running RadioService to the clients that bind it in this process.
 */
public final class RadioBinder extends Binder {
    public final RadioService service;

    public RadioBinder(RadioService service) {
        this.service = service;
    }
}
