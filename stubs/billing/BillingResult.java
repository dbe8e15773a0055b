// Stand-in for Play Billing's BillingResult, as GreenCode names it (a = response code, 0 OK).
package billing;

public class BillingResult {
    public final int a;

    public BillingResult(int responseCode) {
        a = responseCode;
    }
}
