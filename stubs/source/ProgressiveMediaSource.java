// Stand-in for the media player library (not served here): a media source carrying its MediaItem.
package source;

import exoplayer.MediaItem;

public final class ProgressiveMediaSource {
    public final MediaItem mediaItem;

    ProgressiveMediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }
}
