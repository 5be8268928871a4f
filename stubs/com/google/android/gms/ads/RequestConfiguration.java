// Stand-in for the Google Mobile Ads SDK, which the registry does not serve: just what AdManager and
// stripes call, so that their code runs; it serves no ads.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    public static class Builder {

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
