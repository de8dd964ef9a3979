/*
 * Drives level select: arrow taps and keys step the level number within 1 to 50, the tier label
 * follows the number, and the play button and the orWatchAd area act by the stored level lock.
 */
package com.rensara.minisokoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

    @Test
    public void arrowsStepTheLevelWithinOneToFiftyAndTheLabelFollows() {
        App app = new App().started();
        // With 50 unlocked, every level's label is drawn rather than a lock message.
        app.launcher.setLevelLock(50);
        MainScreen select = (MainScreen) app.screen();

        app.tap("btnRightRect");
        assertEquals(2, (int) App.read(select, "levelNumber"));
        app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        // The second left is clamped at level 1.
        app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, (int) App.read(select, "levelNumber"));
        assertEquals("Beginner", App.drawn(app.game.smallWhiteFont));

        String[] labels = {"Beginner", "Intermediate", "Expert", "Master"};
        for (int level = 2; level <= 50; level++) {
            app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
            // Tiers by level: 1–15 Beginner, 16–30 Intermediate, 31–45 Expert, 46–50 Master.
            assertEquals(labels[level <= 15 ? 0 : level <= 30 ? 1 : level <= 45 ? 2 : 3], App.drawn(app.game.smallWhiteFont));
        }
        // At 50 the right arrow does nothing.
        app.tap("btnRightRect");
        assertEquals(50, (int) App.read(select, "levelNumber"));
    }

    @Test
    public void playOpensAnUnlockedLevelOnly() {
        App app = new App().started();
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        MainScreen select = (MainScreen) app.screen();
        assertTrue(((PlayButton) App.read(select, "playButton")).isLocked());
        // A locked level's play tap keeps the same select screen.
        app.tap("playButton");
        assertSame(select, app.screen());

        app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        app.tap("playButton");
        assertEquals(1, ((GameScreen) app.screen()).getLevelNumber());
    }

    @Test
    public void aWatchedVideoUnlocksTheLevelPastTheLockOnly() {
        App app = new App().started();
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Level 3 is two past the lock of 1, so no video can unlock it.
        assertEquals("Complete prior levels first!", App.drawn(app.game.smallWhiteFont));
        app.tap("orWatchAd");
        // The tap left level 3 locked and the lock unchanged.
        assertTrue(app.launcher.isLocked(3));
        assertEquals(1, app.launcher.getLevelLock());

        app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Watch a video to unlock!", App.drawn(app.game.smallBlueFont));
        app.tap("orWatchAd");
        // At level 2, one past the lock, the tap raises the lock to 2 and stores it.
        assertEquals(2, app.launcher.getLevelLock());
        assertEquals(2, app.saved().getInt("level_lock", 0));
        app.tap("playButton");
        assertEquals(2, ((GameScreen) app.screen()).getLevelNumber());
    }
}
