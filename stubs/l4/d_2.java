// Stand-in for AdMob's FullScreenContentCallback under its obfuscated name (l4.d_2); its members are those of ads.ScreenCallback.
package l4;

public abstract class d_2 extends ads.ScreenCallback {
}
