// Stand-in for the media player library (not served here): the uri of something to play.
package exoplayer;

import android.net.Uri;

public final class MediaItem {
    public static final MediaItem EMPTY = new MediaItem(null);

    final Uri uri;

    MediaItem(Uri uri) {
        this.uri = uri;
    }
}
