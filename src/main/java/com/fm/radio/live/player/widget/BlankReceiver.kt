/*
 * Receives broadcasts and ignores them; onReceive has an empty body.
 */
package com.fm.radio.live.player.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BlankReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
