// Stand-in for the media player library (not served here): bandwidth estimate source.
package upstream;

public interface BandwidthMeter {
}
