// Stand-in for the media player library (not served here): remembers focus state, requests none.
package exoplayer;

public final class AudioFocusManager {
    public Object playerControl;
    private boolean focusHeld;

    AudioFocusManager(Object playerControl) {
        this.playerControl = playerControl;
    }

    public void updateAudioFocus(int playbackState, boolean playWhenReady) {
        focusHeld = playWhenReady && playbackState != Player.STATE_IDLE;
    }

    public void abandonAudioFocusIfHeld() {
        focusHeld = false;
    }
}
