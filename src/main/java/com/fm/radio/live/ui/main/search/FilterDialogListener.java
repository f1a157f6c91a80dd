/*
 * Handles a choice in the filter dialog by recording its position on the search screen and
 * filtering that screen's adapter with the matching option.
 */
package com.fm.radio.live.ui.main.search;

import android.content.DialogInterface;

import unnamed.StationFilter;
import unnamed.AppConstants;

public final class FilterDialogListener implements DialogInterface.OnClickListener {
    public final SearchActivity activity;

    public FilterDialogListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.adapter != null) {
            activity.selectedFilterIndex = which;
            new StationFilter(activity.adapter).filter(AppConstants.FILTER_OPTIONS[which]);
        }
        // The dialog closes even when no stations have loaded yet and the filter is skipped.
        dialog.dismiss();
    }
}
