// Stand-in for Play Billing's PurchasesUpdatedListener, as GreenCode names it; one type with t2.d_2, which SplashScreen hands to the client.
package billing;

public interface PurchasesUpdatedListener extends t2.d_2 {
}
