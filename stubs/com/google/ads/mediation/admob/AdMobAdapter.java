// Stand-in for AdMob's AdMobAdapter, named only as the key of the "npa" network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
