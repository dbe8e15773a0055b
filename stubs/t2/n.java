// Stand-in for Play Billing's purchases-updated receiver (t2.n): b = registered, c = its broadcast manager; it tells the listener the purchases held.
package t2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingStandIn;

import billing.BillingResult;

public class n extends BroadcastReceiver {
    public boolean b;
    public final o_2 c;
    private final d_2 listener;

    public n(o_2 manager, d_2 purchasesUpdatedListener) {
        c = manager;
        listener = purchasesUpdatedListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            // Ignores the intent. Play Billing reads the result and purchases from it.
            listener.h(new BillingResult(0), BillingStandIn.allPurchases());
        }
    }
}
