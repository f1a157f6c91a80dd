/*
 * Shows the subscription management screen. After binding the layout and styling the toolbar and
 * system bars, it sizes the banner to the screen width. When the user is ad-free, it labels the
 * current plan from the product id saved in the "billing" preferences. The single button is
 * delegated to an indexed listener that receives this activity.
 */
package com.fm.radio.live.billing.subscription

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.fm.radio.live.FmApp
import com.fm.radio.live.ui.utils.UIUtil
import fmradio.radiostation.livefm.musicradio.R
import unnamed.AdFreeChecker
import unnamed.IndexedClickListener
import unnamed.SubscriptionManagementBinding
import com.gyf.immersionbar.ImmersionBar
import androidx.databinding.DataBindingUtil

class SubscriptionManagementActivity : AppCompatActivity() {
    var subscriptionManagementBinding: SubscriptionManagementBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscriptionManagementBinding = DataBindingUtil.setContentView(this, R.layout.activity_subscription_management)

        setSupportActionBar(subscriptionManagementBinding?.toolbar)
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
            titleBar(subscriptionManagementBinding?.titleBar)
            init()
        }

        // Banner spans the screen minus 16dp on each side and keeps a 329:138 ratio
        val layoutParams = subscriptionManagementBinding?.banner?.layoutParams
        // Example: on a 1080px-wide screen where dpToPx returns 48, width is 984 and height is
        // 984*138/329 = 412.7, truncated by toInt() to 412.
        val width =
            this.resources.displayMetrics.widthPixels - UIUtil.dpToPx(this, 16f) * 2
        layoutParams?.width = width
        layoutParams?.height = (width * 138f / 329f).toInt()
        // Assigning the params back to the view is what applies the new width and height.
        subscriptionManagementBinding?.banner?.layoutParams = layoutParams

        // Users who are not ad-free keep the plan title from the layout.
        if (AdFreeChecker.isAdFree()) {
            // The stored subscription id is read from the "billing" preferences under "sku_SUBS".
            val skuSUBS = FmApp.instance.getSharedPreferences("billing", Context.MODE_PRIVATE).getString(
                "sku_SUBS", "")
            // Both yearly ids give the same title, and an id matching no branch leaves the
            // layout's title unchanged.
            when (skuSUBS) {
                "premium_yearly_14.99" -> {
                    subscriptionManagementBinding?.run {
                        planTitle?.text = getString(R.string.yearly_membership)
                    }
                }
                "yearly_off" -> {
                    subscriptionManagementBinding?.run {
                        planTitle?.text = getString(R.string.yearly_membership)
                    }
                }
                "monthly" -> {
                    subscriptionManagementBinding?.run {
                        planTitle?.text = getString(R.string.monthly_membership)
                    }
                }
            }
        }

        subscriptionManagementBinding?.run {
            // Index 3 is passed to the listener as given, together with this activity.
            button?.setOnClickListener(IndexedClickListener(3, this@SubscriptionManagementActivity))
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up closes the screen, and super still handles the item.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
