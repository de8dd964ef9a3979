/*
 * Calls the game uses to show the rating prompt, open rating, or suppress it.
 */
package com.rensara.minisokoban;

public interface AppRatingManager {
    boolean showAppRatingDialog(int levelPackCompleted);

    void goRateTheApp();

    void dontShowAgain();
}
