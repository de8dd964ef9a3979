/*
 * Pauses level 1 after one move and checks the pause menu: the stopwatch freezes, resume returns
 * to the same game, restart resets it, quit goes to level select, the banner shows only while
 * paused, and the rate prompt stops after either answer. Later App instances in a test share the
 * default preferences, so a relaunch shows whether an answer was stored.
 */
package com.rensara.minisokoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

    /** Opens level 1 from level select, makes one move and pauses. */
    private static GameScreen pausedAfterOneMove(App app) {
        app.tap("playButton");
        GameScreen game = (GameScreen) app.screen();
        // The right key moves the player from x 2 to x 3, leaving the box at 4.
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.tap("pause");
        return game;
    }

    @Test
    public void resumeKeepsTheGameAndQuitGoesToLevelSelect() throws InterruptedException {
        App app = new App().started();
        GameScreen game = pausedAfterOneMove(app);
        assertTrue(app.screen() instanceof PauseScreen);
        Object stopWatch = App.read(game, "stopWatch");
        float time = App.read(stopWatch, "time");
        Thread.sleep(100);
        app.frames(2);
        // Over 100 ms and two frames the paused stopwatch adds nothing.
        assertEquals(time, App.read(stopWatch, "time"), 0f);

        app.tap("resume");
        // Resume gives back the very GameScreen, so board, counter and stopwatch are kept.
        assertSame(game, app.screen());
        assertEquals("1111111111/1004200301/1111111111", App.board(game.dPuzz));
        assertEquals("1 move", App.read(App.read(game, "movesCounter"), "text"));
        assertTrue(App.read(stopWatch, "ticking"));

        app.tap("pause");
        app.tap("quit");
        assertEquals(1, (int) App.read((MainScreen) app.screen(), "levelNumber"));
    }

    @Test
    public void restartFromThePauseMenuResetsTheGame() {
        App app = new App().started();
        GameScreen game = pausedAfterOneMove(app);
        app.tap("restart");
        // Restart from the pause menu resets the same game rather than building a new one.
        assertSame(game, app.screen());
        assertEquals("1111111111/1040200301/1111111111", App.board(game.dPuzz));
        assertEquals("0 moves", App.read(App.read(game, "movesCounter"), "text"));
    }

    @Test
    public void theBannerShowsOnThePauseMenuOnly() {
        App app = new App().started();
        // Level select hides the banner.
        assertEquals(View.GONE, app.launcher.adView.getVisibility());
        pausedAfterOneMove(app);
        assertEquals(View.VISIBLE, app.launcher.adView.getVisibility());
        app.tap("resume");
        assertEquals(View.GONE, app.launcher.adView.getVisibility());
        app.tap("pause");
        app.tap("quit");
        // Quitting from the pause menu hides the banner again.
        assertEquals(View.GONE, app.launcher.adView.getVisibility());
    }

    @Test
    public void yesOpensTheStorePageAndTheRatePromptIsNotAskedAgain() {
        App app = new App().started();
        pausedAfterOneMove(app);
        // With no stored answer the pause menu asks for a rating.
        assertTrue(App.read(app.screen(), "askToRateApp"));
        app.tap("rateYes");
        Intent store = shadowOf(app.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is named by the app's package.
        assertEquals(Uri.parse("market://details?id=com.rensara.minisokoban"), store.getData());
        assertFalse(App.read(app.screen(), "askToRateApp"));

        app.tap("resume");
        app.tap("pause");
        assertFalse(App.read(app.screen(), "askToRateApp"));
        // A relaunch reads the stored answer, so the prompt stays off.
        App relaunched = new App().started();
        pausedAfterOneMove(relaunched);
        assertFalse(App.read(relaunched.screen(), "askToRateApp"));
    }

    @Test
    public void noOnlyStopsTheRatePrompt() {
        App app = new App().started();
        pausedAfterOneMove(app);
        app.tap("rateNo");
        // No opens nothing, yet it stores an answer just as Yes does.
        assertNull(shadowOf(app.launcher).getNextStartedActivity());
        App relaunched = new App().started();
        pausedAfterOneMove(relaunched);
        assertFalse(App.read(relaunched.screen(), "askToRateApp"));
    }
}
