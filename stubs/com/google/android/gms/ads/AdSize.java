// Stand-in for the ads SDK's AdSize (the ad service is not rebuilt): the banner's height in dp.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Holds only the height; the SDK's BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
