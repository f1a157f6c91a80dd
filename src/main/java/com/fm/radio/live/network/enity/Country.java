package com.fm.radio.live.network.enity;

/** A country of the web API's country list: its name and its number of stations. */
public class Country {
    private String name;
    private int stationcount;
    private String iso_3166_1;

    public Country(String name, String iso_3166_1, int stationcount) {
        this.name = name;
        this.iso_3166_1 = iso_3166_1;
        this.stationcount = stationcount;
    }

    public String getName() {
        return name;
    }

    public int getStationcount() {
        return stationcount;
    }

    /** The ISO 3166-1 code of the country. */
    public String getIso_3166_1() {
        return iso_3166_1;
    }
}
