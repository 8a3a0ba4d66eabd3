// Plain stand-in for Google Mobile Ads' AdRequest (no ads: there is no ad service behind it); a
// request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
