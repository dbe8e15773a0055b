// Stand-in for Play Billing's PurchasesUpdatedListener, as SettingsFragment names it (purchase.PurchaseUpdateListener).
package purchase;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseUpdateListener {
    void onPurchasesUpdated(PurchaseResult result, List<Purchase> purchases);
}
