// Plain stand-in for Google Mobile Ads' AdView (no ads: there is no ad service behind it). The view
// stays empty and takes no room; load, pause, resume and destroy have nothing to act on.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** No ad network: nothing is requested and the view stays empty. */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
