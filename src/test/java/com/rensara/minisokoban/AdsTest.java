/*
 * Checks how the launcher spends the interstitial balance and how it retries ad loads that fail,
 * read from its "AndroidLauncher" log lines and the saved preferences. MobileAds' static
 * failingLoads and failingLoadsErrorCode make the next loads of either ad fail, so a test sets
 * them before building the App. The loads run while the activity is set up, since the failures are
 * logged with no frame run.
 */
package com.rensara.minisokoban;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void loadsSucceedAgain() {
        // failingLoads is static and outlives a test, so unused failures are cleared here;
        // otherwise the next test's loads would fail.
        MobileAds.failingLoads = 0;
    }

    private static long logged(String message) {
        // Counts exact matches only, so a message with another error code is not counted.
        return ShadowLog.getLogsForTag("AndroidLauncher").stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void enteringALevelWithABalanceOfSixShowsOneInterstitial() {
        // A balance of 6.5 is stored before launch so the launcher starts with it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putFloat("interstitial_balance", 6.5f).apply();
        App app = new App().started();
        app.tap("playButton");
        assertEquals(1, logged("Interstitial ad closed"));
        // Entering level 1 showed one ad and took 6 off the balance: 6.5 - 6 = 0.5.
        assertEquals(0.5f, app.saved().getFloat("interstitial_balance", 0), 1e-6f);

        app.tap("pause");
        app.tap("resume");
        assertEquals(1, logged("Interstitial ad closed"));
        // Resuming from the pause menu shows no ad and spends nothing.
        assertEquals(0.5f, app.launcher.getInterstitialBalance(), 1e-6f);
    }

    @Test
    public void failedLoadsAreRetriedWhileTheSharedCountIsUnderFour() {
        MobileAds.failingLoadsErrorCode = 0;
        MobileAds.failingLoads = 10;
        new App();
        // Ten failures are queued but only five happen, four rewarded and one interstitial, so the
        // launcher, not the queue, stops the retries.
        assertEquals(4, logged("Rewarded video ad failed to load with error code: 0"));
        assertEquals(1, logged("Interstitial ad failed to load with error code: 0"));
    }

    @Test
    public void aLoadThatFailedOnTheNetworkIsNotRetried() {
        int network = AdRequest.ERROR_CODE_NETWORK_ERROR;
        MobileAds.failingLoadsErrorCode = network;
        MobileAds.failingLoads = 10;
        new App();
        // In this package ERROR_CODE_NETWORK_ERROR is 2; with that code each ad is tried once.
        assertEquals(1, logged("Rewarded video ad failed to load with error code: " + network));
        assertEquals(1, logged("Interstitial ad failed to load with error code: " + network));
    }
}
