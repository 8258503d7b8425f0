// Stand-in for the Google Mobile Ads SDK, which no registry here serves (an ad service: not rebuilt).
package com.google.android.gms.ads;

public class AdSize {
    /** Full width; 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
