// Stand-in for the media player library (not served here): wraps a MediaItem in a media source.
package source;

import exoplayer.MediaItem;

public final class ProgressiveMediaSourceFactory {
    final DataSourceFactory dataSourceFactory;

    public ProgressiveMediaSourceFactory(DataSourceFactory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
        return new ProgressiveMediaSource(mediaItem);
    }
}
