// Stand-in for the media player library (not served here): measures nothing.
package upstream;

import analytics.AnalyticsCollector;

public final class DefaultBandwidthMeter implements BandwidthMeter {
    public final EventDispatcher eventDispatcher = new EventDispatcher();

    public static final class EventDispatcher {
        EventDispatcher() {
        }

        public void removeListener(AnalyticsCollector listener) {
            // Nothing to remove: no listener is ever registered.
        }
    }
}
