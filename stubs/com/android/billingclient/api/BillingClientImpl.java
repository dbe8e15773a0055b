// Stand-in for Play Billing's BillingClientImpl with the fields GreenCode's inlined startConnection uses (a state, b version, d broadcast manager, e context, g service connection).
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import t2.b_2;
import t2.c_2;
import t2.d_2;
import t2.e_2;
import t2.f_2;
import t2.j_2;
import t2.o_2;

public class BillingClientImpl extends BillingClient {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    public final String b = "4.0.0";
    public final o_2 d;
    public final Context e;
    public j_2 g;
    private final boolean pendingPurchasesEnabled;

    /**
     * The stand-in is the billing service itself, in memory, so there is no Play Store to bind: a new client
     * starts connected and stays so until endConnection.
     */
    public BillingClientImpl(boolean enablePendingPurchases, Context context, d_2 purchasesUpdatedListener) {
        pendingPurchasesEnabled = enablePendingPurchases;
        e = context;
        d = new o_2(context, purchasesUpdatedListener);
        a = 2;
    }

    @Override
    public void a() {
        if (d.c.b) {
            d.b.unregisterReceiver(d.c);
            d.c.b = false;
        }
        if (g != null) {
            try {
                e.unbindService(g);
            } catch (IllegalArgumentException notBound) {
                // Never bound: nothing to undo.
            }
            g = null;
        }
        a = 3;
    }

    @Override
    public boolean b() {
        return a == 2;
    }

    /** Answers the purchases a test added for this type; none at the start. */
    @Override
    public void c(final String skuType, final c_2 listener) {
        final boolean ready = b();
        BillingStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.a(new b_2(0), BillingStandIn.purchases(skuType));
                } else {
                    listener.a(new b_2(-1), new ArrayList<Purchase>());
                }
            }
        });
    }

    /** Answers the details of each SKU asked for. */
    @Override
    public void d(e_2 params, final f_2 listener) {
        final boolean ready = b();
        final List<SkuDetails> details = new ArrayList<>();
        // A null SKU list answers OK with no details here; the library answers a developer error.
        if (params.b != null) {
            for (String sku : params.b) {
                // Every SKU gets details, even unknown ones.
                details.add(BillingStandIn.skuDetails(params.a, sku));
            }
        }
        BillingStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.a(new b_2(0), details);
                } else {
                    listener.a(new b_2(-1), new ArrayList<SkuDetails>());
                }
            }
        });
    }
}
