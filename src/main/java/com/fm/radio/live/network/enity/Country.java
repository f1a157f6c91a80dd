package com.fm.radio.live.network.enity;

/** A country of the web API's country list: its name and its number of stations. */
public class Country {
    private String name;
    private int stationcount;

    public String getName() {
        return name;
    }

    public int getStationcount() {
        return stationcount;
    }
}
