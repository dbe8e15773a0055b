// Stand-in for Play Billing's SkuDetailsParams, as GreenCode names it; one type with t2.e_2, since the client's d(..) takes both.
package billing;

public class SkuDetailsParams extends t2.e_2 {
}
