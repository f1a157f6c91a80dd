/*
 * Dialog click handler that re-sorts the genre screen's station list in place by the picked option
 * and refreshes it, then closes the dialog; with no adapter yet it only dismisses.
 */
package com.fm.radio.live.ui;

import android.content.DialogInterface;

import java.util.Collections;

import unnamed.StationAdapter;

public final class GenreSortListener implements DialogInterface.OnClickListener {
    public final GenresActivity activity;

    public GenreSortListener(GenresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StationAdapter adapter = this.activity.adapter;
        if (adapter != null) {
            // which is the picked item's index, passed to StationSortComparator as its option.
            Collections.sort(adapter.stations, new StationSortComparator(which));
            adapter.notifyDataSetChanged();
        }

        dialog.dismiss();
    }
}
