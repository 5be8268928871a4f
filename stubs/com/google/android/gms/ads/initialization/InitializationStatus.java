// Stand-in for the Google Mobile Ads SDK, which the registry does not serve: just what AdManager and
// stripes call, so that their code runs; it serves no ads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
