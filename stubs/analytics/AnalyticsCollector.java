// Stand-in for the media player library (not served here): receiver of playback analytics.
package analytics;

/**
 * Declares none of the library's analytics callbacks.
 */
public interface AnalyticsCollector {
}
