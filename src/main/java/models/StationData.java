/*
 * Top-level Gson target: a JSON object whose categories array holds the station categories.
 */
package models;

import java.util.ArrayList;

import model.StationCategory;

/**
 * The whole station list, as parsed from radio_stations JSON.
 */
public class StationData {
    private ArrayList<StationCategory> categories;

    public ArrayList<StationCategory> getCategories() {
        return categories;
    }
}
