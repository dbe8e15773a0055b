// Stand-in for Play Billing's set-up results (t2.k_2): h OK, c already connecting, i client closed, b billing unavailable.
package t2;

import billing.BillingResult;

public final class k_2 {
    public static final BillingResult b = new BillingResult(3);
    public static final BillingResult c = new BillingResult(5);
    public static final BillingResult h = new BillingResult(0);
    public static final BillingResult i = new BillingResult(-1);

    private k_2() {
    }
}
