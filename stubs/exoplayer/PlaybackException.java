// Stand-in for the media player library (not served here): a playback failure.
package exoplayer;

public class PlaybackException extends Exception {
    public PlaybackException(String message) {
        super(message);
    }
}
