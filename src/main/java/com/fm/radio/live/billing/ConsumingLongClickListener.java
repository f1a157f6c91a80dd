/*
 * Long-click handler that returns true, consuming every long press on its view.
 */
package com.fm.radio.live.billing;

import android.view.View;

public final class ConsumingLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
