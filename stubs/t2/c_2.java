// Stand-in for Play Billing's PurchasesResponseListener under its obfuscated name (t2.c_2; a(..) = onQueryPurchasesResponse).
package t2;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface c_2 {
    void a(b_2 billingResult, List<Purchase> purchases);
}
