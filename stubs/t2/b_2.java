// Stand-in for Play Billing's BillingResult under its obfuscated name (t2.b_2; a = response code, 0 OK).
package t2;

public class b_2 {
    public final int a;

    public b_2(int responseCode) {
        a = responseCode;
    }
}
