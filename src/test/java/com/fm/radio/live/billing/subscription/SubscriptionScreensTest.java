/*
 * Walks the cancellation screens in order. A recorded yearly subscription sets the management
 * screen's plan title, and its button opens the cancel prompt. On that prompt, keep closes it and
 * cancel opens the reason question. Submitting a reason opens a view intent for the store's
 * subscription page, carrying the product id. Each screen is set up directly by Robolectric rather
 * than from the previous screen's intent, so only the target class of each launch is checked.
 */
package com.fm.radio.live.billing.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import fmradio.radiostation.livefm.musicradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdFreeChecker;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreensTest {
    /** My subscription → cancel? (keep closes it) → reason → Google Play's subscription page. */
    @Test
    public void managementCancelAndReason() {
        // The recorded id drives both the "Yearly membership" title checked next and the sku
        // parameter in the final link.
        AdFreeChecker.recordSubscription("premium_yearly_14.99");
        SubscriptionManagementActivity management = Robolectric.setupActivity(SubscriptionManagementActivity.class);
        assertEquals("Yearly membership", ((TextView) management.findViewById(R.id.planTitle)).getText().toString());
        management.findViewById(R.id.button).performClick();
        assertEquals(SubscriptionCancelActivity.class.getName(),
                shadowOf(management).getNextStartedActivity().getComponent().getClassName());

        // Two separate instances are needed, because clicking keep finishes the first one.
        SubscriptionCancelActivity keep = Robolectric.setupActivity(SubscriptionCancelActivity.class);
        keep.findViewById(R.id.keepButton).performClick();
        assertTrue(keep.isFinishing());
        SubscriptionCancelActivity cancel = Robolectric.setupActivity(SubscriptionCancelActivity.class);
        cancel.findViewById(R.id.cancelButton).performClick();
        assertEquals(CancelQuestionActivity.class.getName(),
                shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());

        CancelQuestionActivity question = Robolectric.setupActivity(CancelQuestionActivity.class);
        // Submit stays disabled until a reason is chosen.
        assertFalse(question.findViewById(R.id.submitButton).isEnabled());
        question.findViewById(R.id.reasonPrice).performClick();
        question.findViewById(R.id.submitButton).performClick();
        Intent play = shadowOf(question).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The product recorded at the start reaches the link as `sku=premium_yearly_14.99`.
        assertTrue(play.getDataString().contains("sku=premium_yearly_14.99"));
        assertTrue(question.isFinishing());
    }
}
