// Stand-in for the media player library (not served here): registered module names.
package exoplayer;

import java.util.HashSet;
import java.util.List;

public final class ExoPlayerLibraryInfo {
    public static final HashSet<String> registeredModules = new HashSet<>(List.of("goog.exo.core"));
    public static String registeredModulesString = "goog.exo.core";

    private ExoPlayerLibraryInfo() {
    }
}
