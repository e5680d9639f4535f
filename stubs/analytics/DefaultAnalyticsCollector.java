// Stand-in for the media player library (not served here): collects no analytics.
package analytics;

import util.HandlerWrapper;

public final class DefaultAnalyticsCollector implements AnalyticsCollector {
    public final HandlerWrapper handler;

    public DefaultAnalyticsCollector(HandlerWrapper handler) {
        this.handler = handler;
    }

    /**
     * Empty here, whereas the library's version notifies listeners of player release and releases
     * them.
     */
    public void releaseInternal() {
        // Nothing to free: no analytics are collected.
    }
}
