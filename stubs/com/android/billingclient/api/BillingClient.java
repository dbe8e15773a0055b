// Stand-in for Play Billing's BillingClient: a() endConnection, b() isReady, c(..) queryPurchasesAsync, d(..) querySkuDetailsAsync.
package com.android.billingclient.api;

import java.util.List;

import t2.c_2;
import t2.e_2;
import t2.f_2;

public abstract class BillingClient {
    public abstract void a();

    public abstract boolean b();

    public abstract void c(String skuType, c_2 listener);

    public abstract void d(e_2 params, f_2 listener);
}
