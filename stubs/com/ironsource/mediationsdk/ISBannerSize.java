/* Stand-in for ironSource mediation's banner size (see IronSource in this folder). */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize SMART = new ISBannerSize();
}
