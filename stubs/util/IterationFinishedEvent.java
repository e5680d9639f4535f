// Stand-in for the media player library (not served here): called after a round of events.
package util;

import exoplayer.Player;

public interface IterationFinishedEvent {
    void invoke(Player.Listener listener, FlagSet flags);
}
