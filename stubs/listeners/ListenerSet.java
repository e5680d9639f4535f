// Stand-in for the media player library (not served here): the player's listeners.
package listeners;

import android.os.Looper;

import checks.Assertions;
import exoplayer.Player;
import java.util.concurrent.CopyOnWriteArraySet;
import util.IterationFinishedEvent;
import util.ListenerHolder;

public final class ListenerSet {
    public interface Event {
        void invoke(Player.Listener listener);
    }

    public final CopyOnWriteArraySet<ListenerHolder> listeners = new CopyOnWriteArraySet<>();
    public final IterationFinishedEvent iterationFinishedEvent = (listener, flags) -> { };
    private final Looper looper;

    public ListenerSet(Looper looper) {
        this.looper = looper;
    }

    public void add(Player.Listener listener) {
        listeners.add(new ListenerHolder(listener));
    }

    /**
     * Calls the listeners at once and ignores eventFlag; the library queues events for its looper
     * and then runs iterationFinishedEvent.
     */
    public void sendEvent(int eventFlag, Event event) {
        for (ListenerHolder holder : listeners) {
            if (!holder.released) {
                event.invoke(holder.listener);
            }
        }
    }

    public void release() {
        for (ListenerHolder holder : listeners) {
            holder.released = true;
        }
        listeners.clear();
    }

    public void verifyCurrentThread() {
        Assertions.checkState(Thread.currentThread() == looper.getThread());
    }
}
