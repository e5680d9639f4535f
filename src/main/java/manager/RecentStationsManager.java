/*
 * Lets adapters report a picked station without knowing the activity's type.
 */
package manager;

import model.Station;

/**
 * A screen that plays the station chosen in one of its lists.
 */
public interface RecentStationsManager {
    void onStationSelected(Station station);
}
