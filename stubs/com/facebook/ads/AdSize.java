// Stand-in for Audience Network's banner AdSize.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    /**
     * Only a height is kept; the SDK's sizes also carry a width.
     */
    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
