/*
 * Handles a pick in the sort dialog: when the activity's adapter exists, it stores the picked
 * position in filterIndex and filters by the matching entry of SORT_OPTIONS. The dialog is
 * dismissed in every case.
 */
package com.fm.radio.live.ui;

import android.content.DialogInterface;

import unnamed.AppConstants;
import unnamed.StationAdapter;
import unnamed.StationFilter;

public final class SortOptionListener implements DialogInterface.OnClickListener {
    public final StateActivity activity;

    public SortOptionListener(StateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StationAdapter adapter = activity.adapter;
        if (adapter != null) {
            activity.filterIndex = which;
            new StationFilter(adapter).filter(AppConstants.SORT_OPTIONS[which]);
        }
        dialog.dismiss();
    }
}
