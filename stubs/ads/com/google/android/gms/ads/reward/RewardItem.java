// Stand-in for the Mobile Ads SDK, which no registry here serves: no ad is fetched or shown.
package com.google.android.gms.ads.reward;

/** The reward a watched video grants; the game reads nothing from it. */
public interface RewardItem {
}
