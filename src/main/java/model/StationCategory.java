/*
 * Plain data filled by Gson. The flags are boxed Booleans, so a key missing from the JSON leaves
 * null rather than false, and callers must handle null.
 */
package model;

import java.util.ArrayList;

/**
 * One category of the station list. The field names are those of the list's JSON.
 */
public class StationCategory {
    private String category_name;
    private Boolean letter;
    private Boolean bg;
    private String bg_name;
    private ArrayList<Station> stations;

    public String getCategory_name() {
        return category_name;
    }

    public Boolean getLetter() {
        return letter;
    }

    public Boolean getBg() {
        return bg;
    }

    public String getBg_name() {
        return bg_name;
    }

    public ArrayList<Station> getStations() {
        return stations;
    }
}
