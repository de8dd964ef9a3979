/*
 * Checks what the launcher keeps in the default preferences: the level lock, which only rises, and
 * the interstitial balance, which grows by the log of each completed level and shrinks when spent.
 * Building a second App in the same test reads those values back as a restart would.
 */
package com.rensara.minisokoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    @Test
    public void lockAndBalanceComeBackAfterARestart() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putFloat("interstitial_balance", 6.5f).apply();
        App app = new App().started();
        // Entering level 1 spends 6 of the 6.5, and four rights complete it, adding log 1, which
        // is 0.
        app.tap("playButton");
        for (int i = 0; i < 4; i++) {
            app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        }

        App restarted = new App().started();
        assertEquals(2, restarted.launcher.getLevelLock());
        // After a restart level select opens at the highest unlocked level.
        assertEquals(2, (int) App.read(restarted.screen(), "levelNumber"));
        assertEquals(0.5f, restarted.launcher.getInterstitialBalance(), 1e-6f);
    }

    @Test
    public void theLockOnlyRisesThroughUnlockAndIsStored() {
        AndroidLauncher launcher = new App().launcher;
        launcher.unlock(3);
        launcher.unlock(2);
        // unlock(2) after unlock(3) leaves the lock at 3; it is never lowered.
        assertEquals(3, launcher.getLevelLock());
        assertFalse(launcher.isLocked(3));
        assertTrue(launcher.isLocked(4));
        assertEquals(3, new App().launcher.getLevelLock());
    }

    @Test
    public void theBalanceGrowsByTheLogOfTheLevelAndIsStored() {
        AndroidLauncher launcher = new App().launcher;
        launcher.onInterstitialLevelCompleted(20);
        launcher.removeFromInterstitialBalance(6);
        // log 20 is about 3.0, so the stored balance is about -3.0; it may go below zero.
        assertEquals(Math.log(20) - 6, launcher.getInterstitialBalance(), 1e-5);
        assertEquals(Math.log(20) - 6, new App().launcher.getInterstitialBalance(), 1e-5);
    }
}
