package com.fm.radio.live.ui;

import android.content.DialogInterface;

import java.util.Collections;

import unnamed.StationAdapter;

public final class GenresActivity$4 implements DialogInterface.OnClickListener {
    public final GenresActivity activity;

    public GenresActivity$4(GenresActivity activity) {
        this.activity = activity;
    }

    /**
     * Sorts the adapter's list in place by the chosen item. If no list is loaded yet, the dialog
     * only closes.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StationAdapter adapter = this.activity.adapter;
        if (adapter != null) {
            GenresActivity$4$1 comparator = new GenresActivity$4$1(which);
            Collections.sort(adapter.stations, comparator);
            adapter.notifyDataSetChanged();
        }

        dialog.dismiss();
    }
}
