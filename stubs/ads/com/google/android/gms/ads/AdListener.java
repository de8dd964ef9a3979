// Stand-in for the Mobile Ads SDK, which no registry here serves: no ad is fetched or shown.
package com.google.android.gms.ads;

/** Callbacks of a banner or an interstitial; each does nothing unless overridden. */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
