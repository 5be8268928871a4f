// Stand-in for the Google Mobile Ads SDK, which the registry does not serve: just what AdManager and
// stripes call, so that their code runs; it serves no ads.
// The banner: once loaded it shows as a plain grey strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
    }
}
