// Stand-in for Play Billing's BillingClientStateListener, as GreenCode names it (a(..) = onBillingSetupFinished).
package billing;

public interface BillingClientStateListener {
    void a(BillingResult billingResult);
}
