/*
 * Shows a cancellation-question screen. The layout is inflated through data binding, its toolbar
 * becomes the action bar with an up arrow, and ImmersionBar tints the status and navigation bars.
 * Checking a radio option and tapping submit are both handed to separate listener objects that
 * receive this activity, so the activity holds no selection state itself.
 */
package com.fm.radio.live.billing.subscription

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import fmradio.radiostation.livefm.musicradio.R
import unnamed.CancelQuestionBinding
import unnamed.CancelQuestionClickListener
import unnamed.CancelReasonCheckListener
import com.gyf.immersionbar.ImmersionBar
import androidx.databinding.DataBindingUtil

class CancelQuestionActivity : AppCompatActivity() {

    var cancelQuestionBinding: CancelQuestionBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cancelQuestionBinding = DataBindingUtil.setContentView(this, R.layout.activity_cancel_question)
        setSupportActionBar(cancelQuestionBinding?.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
        // The preceding calls only configure the builder, so init() has to come last to apply
        // them.
        ImmersionBar.with(this).run {
            statusBarColor(R.color.light_toolbar_gb)
            statusBarDarkFont(true)
            navigationBarColor(R.color.light_toolbar_gb)
            navigationBarDarkIcon(true)
            titleBar(cancelQuestionBinding?.titleBar)
            init()
        }

        cancelQuestionBinding?.radioGroup?.setOnCheckedChangeListener(
            CancelReasonCheckListener(
                this
            )
        )

        cancelQuestionBinding?.submitButton?.setOnClickListener(CancelQuestionClickListener(this, 0))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes the screen, yet the call still falls through to super, whose
            // result is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
