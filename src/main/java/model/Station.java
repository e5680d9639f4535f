/*
 * Plain data filled by Gson through its field names, with no setters; getCategory scans the loaded
 * list to find which category holds this station.
 */
package model;

import data.StationRepository;

/**
 * One station of the station list. The field names are those of the list's JSON.
 */
public class Station {
    private int id;
    private String name;
    private String thumbnail_url;
    private String streaming_url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getStreaming_url() {
        return streaming_url;
    }

    /**
     * The category of the loaded list whose stations hold this station, or null when none does.
     */
    public StationCategory getCategory() {
        for (StationCategory category : StationRepository.INSTANCE.data.getCategories()) {
            // Station doesn't override equals, so contains matches this very object, not an
            // equal-looking one parsed separately.
            if (category.getStations().contains(this)) {
                return category;
            }
        }
        return null;
    }
}
