// Stand-in for the media player library (not served here): holds the context for a new player.
package exoplayer;

import android.content.Context;

public final class ExoPlayerBuilder {
    final Context context;
    public boolean buildCalled;

    public ExoPlayerBuilder(Context context) {
        this.context = context;
    }
}
