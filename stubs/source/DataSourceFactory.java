// Stand-in for the media player library (not served here): where media data would be read from.
package source;

import android.content.Context;

public final class DataSourceFactory {
    final Context context;

    public DataSourceFactory(Context context) {
        this.context = context;
    }
}
