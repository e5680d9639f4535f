// Stand-in for the media player library (not served here): a group of subtitle cues.
package text;

import collect.RegularImmutableList;

public final class CueGroup {
    public static final int EMPTY_TIME_ZERO = 0;

    final RegularImmutableList cues;

    public CueGroup(RegularImmutableList cues) {
        this.cues = cues;
    }
}
