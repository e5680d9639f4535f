// Stand-in for the media player library (not served here): one registered listener.
package util;

import exoplayer.Player;

/**
 * Keeps only the listener, its flag builder and two status flags, without the library holder's
 * release, invoke or iteration-finished methods.
 */
public final class ListenerHolder {
    public final Player.Listener listener;
    public final FlagSet.Builder flagsBuilder = new FlagSet.Builder();
    public boolean released;
    public boolean needsIterationFinishedEvent;

    public ListenerHolder(Player.Listener listener) {
        this.listener = listener;
    }
}
