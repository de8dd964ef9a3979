// Stand-in for the Mobile Ads SDK, which no registry here serves: no ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Entry point of the SDK; also where a test makes the next loads fail. */
public class MobileAds {
    /** How many of the next loads fail, and with which error code. Only a test sets these. */
    public static int failingLoads = 0;
    public static int failingLoadsErrorCode = 0;

    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    /** Takes one load's outcome: the error code it fails with, or -1 when it loads. */
    public static int nextLoadError() {
        if (failingLoads > 0) {
            failingLoads--;
            return failingLoadsErrorCode;
        }
        return -1;
    }
}
