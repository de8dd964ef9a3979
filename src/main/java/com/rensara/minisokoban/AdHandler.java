/*
 * Calls the game uses to toggle the banner and to show video or interstitial ads.
 */
package com.rensara.minisokoban;

public interface AdHandler {
    void showAds(boolean show);

    void showVideo();

    void showInterstitial();
}
