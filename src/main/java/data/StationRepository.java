/*
 * One shared instance holds the parsed station list, which StationsFileHandler sets after a
 * download, and the two drawer flags.
 */
package data;

import model.Station;
import model.StationCategory;
import models.StationData;

/**
 * Holds the loaded station list for every screen, and the drawer's request to open the Favourites
 * or Recent tab when MainActivity resumes.
 */
public final class StationRepository {
    public static final StationRepository INSTANCE = new StationRepository();

    public StationData data;
    public boolean showRecent;
    private boolean showFavorites;

    public boolean getShowFavorites() {
        return showFavorites;
    }

    public void setShowFavorites(boolean showFavorites) {
        this.showFavorites = showFavorites;
    }

    /**
     * The station whose id, in string form, is the given one, or null when the list has none.
     */
    public Station findStation(String id) {
        // data must be set first. The scan is linear over every category, and the first match wins
        // if an id appears twice. Ids compare as strings, so 42 matches "42" but not "042".
        for (StationCategory category : data.getCategories()) {
            for (Station station : category.getStations()) {
                if (String.valueOf(station.getId()).equals(id)) {
                    return station;
                }
            }
        }
        return null;
    }
}
