// Stand-in for the media player library (not served here): the event flags of one iteration.
package util;

public final class FlagSet {
    private FlagSet() {
    }

    public static final class Builder {
        Builder() {
        }

        public FlagSet build() {
            return new FlagSet();
        }
    }
}
