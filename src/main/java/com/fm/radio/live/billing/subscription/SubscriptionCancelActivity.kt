/*
 * Shows the subscription-cancel screen. The layout is bound via data binding, the toolbar is set
 * as the action bar with an up arrow, and ImmersionBar colours the system bars. The two buttons
 * are wired to separate listener objects, each given an integer and this activity, so all button
 * handling lives outside this class.
 */
package com.fm.radio.live.billing.subscription

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import fmradio.radiostation.livefm.musicradio.R
import unnamed.CancelSubscriptionBinding
import unnamed.SubscriptionCancelClickListener
import unnamed.SubscriptionCancelSecondaryClickListener
import com.gyf.immersionbar.ImmersionBar
import androidx.databinding.DataBindingUtil

class SubscriptionCancelActivity : AppCompatActivity() {

    var subscriptionCancelBinding: CancelSubscriptionBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscriptionCancelBinding = DataBindingUtil.setContentView(this, R.layout.activity_cancel_subscription)

        setSupportActionBar(subscriptionCancelBinding?.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        ImmersionBar.with(this).run {
            statusBarColor(R.color.light_toolbar_gb)
            statusBarDarkFont(true)
            navigationBarColor(R.color.light_toolbar_gb)
            navigationBarDarkIcon(true)
            titleBar(subscriptionCancelBinding?.titleBar)
            init()
        }

        // Inside run the binding is the receiver, so the activity must be named with
        // this@SubscriptionCancelActivity; the integers 1 and 2 go to the listeners as given.
        subscriptionCancelBinding?.run {
            cancelButton?.setOnClickListener(SubscriptionCancelClickListener(1, this@SubscriptionCancelActivity))
            keepButton?.setOnClickListener(SubscriptionCancelSecondaryClickListener(2, this@SubscriptionCancelActivity))
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up closes the screen, then super still handles the item and its result is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
