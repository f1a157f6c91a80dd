/*
 * Orders stations by a sort option that indexes AppConstants.SORT_KEYS: key 1 sorts names A to Z
 * ignoring case, 2 sorts Z to A, 3 puts higher click counts first, and any other key ranks all
 * stations equal.
 */
package com.fm.radio.live.ui;

import com.fm.radio.live.network.enity.Station;

import java.util.Comparator;

import unnamed.AppConstants;

public final class StationSortComparator implements Comparator<Station> {
    public final int sortOption;

    public StationSortComparator(int sortOption) {
        this.sortOption = sortOption;
    }

    @Override
    public final int compare(Station station1, Station station2) {
        int sortType = AppConstants.SORT_KEYS[this.sortOption];

        return sortType == 1 ? station1.getName().compareToIgnoreCase(station2.getName()) :
               sortType == 2 ? station2.getName().compareToIgnoreCase(station1.getName()) :
               sortType == 3 ? station2.getClickcount() - station1.getClickcount() : 0;
    }
}
