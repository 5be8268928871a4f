// Stand-in for the Meta Audience Network SDK, which the registry does not serve: just what AdManager
// calls, so that its code runs; it serves no ads.
package com.facebook.ads;

public interface Ad {
}
