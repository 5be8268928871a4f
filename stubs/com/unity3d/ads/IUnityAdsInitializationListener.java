// Stand-in for the Unity Ads SDK, which the registry does not serve: just what AdManager calls, so
// that its code runs; it serves no ads.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
