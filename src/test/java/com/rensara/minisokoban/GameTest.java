/*
 * Plays level 1 and level 2 on the launched app, driving it with keys and taps and checking the
 * board in level digits (1 wall, 2 box, 3 goal, 4 player), the moves counter's text, the stopwatch
 * and the stored progress. Each test builds its own App and opens level 1 through levelOne, so
 * every one starts from a fresh game.
 */
package com.rensara.minisokoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Playing a level: level 1 is 1111111111/1040200301/1111111111, its player at x 2, box at 4, goal at 7. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** Opens level 1 from level select. */
    private static GameScreen levelOne(App app) {
        // Level select opens at level 1, and level 1 is unlocked, so the tap opens it.
        app.tap("playButton");
        return (GameScreen) app.screen();
    }

    private static String moves(GameScreen game) {
        // The counter keeps its label in a private text field.
        return App.read(App.read(game, "movesCounter"), "text");
    }

    @Test
    public void movesWalkPushAndCountWithTierTutorialAndStopwatch() throws InterruptedException {
        App app = new App().started();
        GameScreen game = levelOne(app);
        assertEquals("Push the box on the target!", App.drawn(app.game.smallBlackFont));
        assertEquals("Beginner", App.read(App.read(game, "tierButton"), "text"));
        // The stopwatch follows real time, so a 1.1 s sleep plus one frame must read one whole
        // second.
        Thread.sleep(1100);
        app.frames(1);
        assertEquals("00:01", App.read(App.read(game, "stopWatch"), "text"));

        app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        // Left takes the player from x 2 to x 1.
        assertEquals("1111111111/1400200301/1111111111", App.board(game.dPuzz));
        assertEquals("1 move", moves(game));
        app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        // A wall at x 0 blocks the second left; the board stays and the blocked move is not
        // counted.
        assertEquals("1111111111/1400200301/1111111111", App.board(game.dPuzz));
        assertEquals("1 move", moves(game));

        Rectangle[] arrows = App.read(game, "arrows");
        // arrows[1] steps right: from x 1 two taps and one right key go to x 2, x 3, then push the
        // box from 4 to 5, giving 4 moves in all.
        app.tap(arrows[1].x + 0.75f, arrows[1].y + 0.75f);
        app.tap(arrows[1].x + 0.75f, arrows[1].y + 0.75f);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("1111111111/1000420301/1111111111", App.board(game.dPuzz));
        assertEquals("4 moves", moves(game));
    }

    @Test
    public void wallsBelowThePuzzleStepByTheTileSize() {
        App app = new App().started();
        GameScreen game = levelOne(app);
        float tileSize = game.dPuzz.getTileSize(), below = game.dPuzz.bounds.y - tileSize;
        // With a tile size of 1 each step would equal a unit step, so the test needs another size
        // to tell them apart.
        assertNotEquals(1f, tileSize, 0.01f);
        List<Float> xs = new ArrayList<>();
        // The batch is swapped for one that records the x of every wall drawn on the row just
        // below the puzzle.
        app.game.batch = new SpriteBatch() {
            @Override
            public void draw(Texture texture, float x, float y, float width, float height) {
                if (texture == app.game.wall && y == below) {
                    xs.add(x);
                }
                super.draw(texture, x, y, width, height);
            }
        };
        app.frames(1);
        // The row must span the 12-unit-wide world, and its walls sit at 0, tileSize, 2 tileSize
        // and so on.
        assertTrue(xs.size() * tileSize >= 12);
        for (int i = 0; i < xs.size(); i++) {
            assertEquals(i * tileSize, xs.get(i), 1e-3f);
        }
    }

    @Test
    public void undoReversesMovesUpToTheBound() {
        App app = new App().started();
        GameScreen game = levelOne(app);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two rights reach x 3, then push the box to 5; one undo puts the box back at 4 and the
        // player at 3.
        app.key(KeyEvent.KEYCODE_DEL);
        assertEquals("1111111111/1004200301/1111111111", App.board(game.dPuzz));
        assertEquals("1 move", moves(game));
        app.tap("back");
        assertEquals("1111111111/1040200301/1111111111", App.board(game.dPuzz));
        assertEquals("0 moves", moves(game));

        // Left then right from x 2 is always allowed, so MAX_MOVES_BACKED_UP + 2 moves all count;
        // the expected 12 means the bound is 10 here.
        for (int i = 0; i < GdxGame.MAX_MOVES_BACKED_UP + 2; i++) {
            app.key(i % 2 == 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals("12 moves", moves(game));
        // Only the last 10 moves can be undone, so the eleventh undo does nothing: 12 - 10 = 2
        // moves, with the player back at x 2.
        for (int i = 0; i < GdxGame.MAX_MOVES_BACKED_UP + 1; i++) {
            app.key(KeyEvent.KEYCODE_DEL);
        }
        assertEquals("2 moves", moves(game));
        assertEquals("1111111111/1040200301/1111111111", App.board(game.dPuzz));
    }

    @Test
    public void restartResetsBoardCounterHistoryAndStopwatch() throws InterruptedException {
        App app = new App().started();
        GameScreen game = levelOne(app);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // The 300 ms wait puts the stopwatch past the 0.25 s tolerance, so a restart that kept the
        // clock would fail.
        Thread.sleep(300);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.key(KeyEvent.KEYCODE_R);
        assertEquals("1111111111/1040200301/1111111111", App.board(game.dPuzz));
        assertEquals("0 moves", moves(game));
        assertTrue(App.<List<?>>read(game, "stack").isEmpty());
        assertEquals(0f, App.read(App.read(game, "stopWatch"), "time"), 0.25f);
    }

    @Test
    public void completingALevelUnlocksTheNextAndFreezesTheBoard() {
        App app = new App().started();
        GameScreen game = levelOne(app);
        // The box goes 4 to 7 in three pushes after one step, landing on the goal with the fourth
        // move.
        for (int i = 0; i < 4; i++) {
            app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals("Completed #1", App.drawn(app.game.whiteButtonFont));
        app.tap("next");
        game = (GameScreen) app.screen();
        assertEquals(2, game.getLevelNumber());

        // Level 2: 1111111111/1311111111/1211111111/1000402031/1111111111
        int right = KeyEvent.KEYCODE_DPAD_RIGHT, left = KeyEvent.KEYCODE_DPAD_LEFT, up = KeyEvent.KEYCODE_DPAD_UP;
        // Three rights push the box from 6 onto the goal at 8, six lefts walk to x 1, and up
        // pushes the column's box onto the goal above: 10 moves.
        for (int key : new int[] {right, right, right, left, left, left, left, left, left, up}) {
            app.key(key);
        }
        assertEquals("Completed #2", App.drawn(app.game.whiteButtonFont));
        Vibrator vibrator = (Vibrator) app.launcher.getSystemService(Context.VIBRATOR_SERVICE);
        // A completion vibrates for 25 ms.
        assertEquals(25, shadowOf(vibrator).getMilliseconds());
        assertFalse(App.read(App.read(game, "stopWatch"), "ticking"));
        // Completing level 2 unlocks level 3.
        assertEquals(3, app.saved().getInt("level_lock", 0));
        // Each completion adds the log of its level: log 1 is 0, so levels 1 and 2 leave log 2.
        assertEquals(Math.log(2), app.saved().getFloat("interstitial_balance", 0), 1e-6);

        String board = App.board(game.dPuzz);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.key(KeyEvent.KEYCODE_DEL);
        app.key(KeyEvent.KEYCODE_R);
        // A completed board is frozen: moves, undo and restart change neither the board nor the
        // counter.
        assertEquals(board, App.board(game.dPuzz));
        assertEquals("10 moves", moves(game));

        app.tap("quit");
        // Quitting returns to level select at the level just played.
        assertEquals(2, (int) App.read(app.screen(), "levelNumber"));
    }

    @Test
    public void bLeavesForLevelSelectAtThatLevel() {
        App app = new App().started();
        levelOne(app);
        app.key(KeyEvent.KEYCODE_B);
        assertEquals(1, (int) App.read((MainScreen) app.screen(), "levelNumber"));
    }
}
