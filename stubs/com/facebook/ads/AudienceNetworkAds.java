// Stand-in for the Meta Audience Network SDK, which the registry does not serve: just what AdManager
// calls, so that its code runs; it serves no ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
