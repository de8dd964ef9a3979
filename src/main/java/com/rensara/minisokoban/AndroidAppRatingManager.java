package com.rensara.minisokoban;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Asks for a rating in every pause menu until the player answers Yes or No; the answer is kept in
 * the default preferences, so it holds across launches.
 */
public class AndroidAppRatingManager implements AppRatingManager {
    private static final String RATING_ANSWERED = "rating_answered";

    private final Context context;

    public AndroidAppRatingManager(Context context) {
        this.context = context;
    }

    @Override
    public boolean showAppRatingDialog(int levelPackCompleted) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return !prefs.getBoolean(RATING_ANSWERED, false);
    }

    @Override
    public void goRateTheApp() {
        // Opens this app's page in the store.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(intent);
        dontShowAgain();
    }

    @Override
    public void dontShowAgain() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(RATING_ANSWERED, true);
        editor.apply();
    }
}
