// Stand-in for the media player library (not served here): registers no volume receiver.
package exoplayer;

import android.content.Context;

import receiver.BecomingNoisyReceiver;

public final class StreamVolumeManager {
    public final Context context;
    public BecomingNoisyReceiver receiver;

    StreamVolumeManager(Context context) {
        this.context = context;
    }
}
