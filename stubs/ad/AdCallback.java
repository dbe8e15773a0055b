// Stand-in for AdMob's AdListener, as CustomizeAdCallback names it (ad.AdCallback); one type with l4.c_2, since ads.AdView2 takes both.
package ad;

public abstract class AdCallback extends l4.c_2 {
}
