// Stand-in for the media player library (not served here): builds a MediaItem from a uri.
package exoplayer;

import android.net.Uri;

public final class MediaItemBuilder {
    public Uri uri;

    public MediaItem build() {
        return new MediaItem(uri);
    }
}
