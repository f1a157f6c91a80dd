/*
 * Runnable that hands a stored billing result to the purchase handler held by the connection's
 * broadcast receiver, with a null purchase list. If no listener is set, it logs a message and
 * returns without calling anything.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.Objects;

public final class BillingResultDispatcher implements Runnable {
    public final BillingResult result;
    public final BillingConnection manager;

    public BillingResultDispatcher(final BillingConnection manager, final BillingResult result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public final void run() {
        // The listener is read when run executes, not at construction, so the handler set at that
        // moment is the one that gets the result.
        final BillingReceiver receiver = (BillingReceiver) manager.broadcastManager.receiver;
        if (receiver.listener == null) {
            Objects.requireNonNull(receiver);
            zzb.zzo("BillingClient", "No valid listener is set in BroadcastManager");
           return;
        }
        final com.fm.radio.live.billing.PurchaseHandler handler = (com.fm.radio.live.billing.PurchaseHandler) receiver.listener;
        handler.onPurchasesUpdated(result, null);
    }
}
