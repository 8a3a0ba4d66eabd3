// Plain stand-in for Google Mobile Ads' AdListener (no ads: there is no ad service behind it, so
// no callback is ever made).
package com.google.android.gms.ads;

public abstract class AdListener {

    /** An ad finished loading; never called, since no ad loads. */
    public void onAdLoaded() {
    }
}
