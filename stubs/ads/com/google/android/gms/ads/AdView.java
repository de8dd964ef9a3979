// Stand-in for the Mobile Ads SDK, which no registry here serves: no ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain view whose loads succeed at once, or fail as MobileAds says. */
public class AdView extends View {
    private AdListener adListener = new AdListener();

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Lets go of the listener. */
    public void destroy() {
        adListener = new AdListener();
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        int error = MobileAds.nextLoadError();
        if (error < 0) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(error);
        }
    }
}
