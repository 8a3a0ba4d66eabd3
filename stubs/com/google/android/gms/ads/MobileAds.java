// Plain stand-in for Google Mobile Ads' MobileAds (no ads: there is no ad service to start).
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    /** No ad service: there is nothing to initialise. */
    public static void initialize(Context context, String applicationId) {
    }
}
