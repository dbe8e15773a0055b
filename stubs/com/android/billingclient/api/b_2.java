// Stand-in for Play Billing's client as SplashScreen builds it (b_2(enablePendingPurchases, context, listener)).
package com.android.billingclient.api;

import android.content.Context;

import t2.d_2;

public class b_2 extends BillingClientImpl {
    public b_2(boolean enablePendingPurchases, Context context, d_2 purchasesUpdatedListener) {
        super(enablePendingPurchases, context, purchasesUpdatedListener);
    }
}
