// Stand-in for Play Billing's BillingResult, as SettingsFragment names it (purchase.PurchaseResult).
package purchase;

public class PurchaseResult {
    public final int responseCode;

    public PurchaseResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
