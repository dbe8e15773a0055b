// Stand-in for Play Billing's PurchasesUpdatedListener under its obfuscated name (t2.d_2; h(..) = onPurchasesUpdated).
package t2;

import com.android.billingclient.api.Purchase;

import java.util.List;

import billing.BillingResult;

public interface d_2 {
    void h(BillingResult billingResult, List<Purchase> purchases);
}
