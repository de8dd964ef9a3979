/*
 * Tests DynamicPuzzle's moves and undos on one-row boards, each step going right, checked through
 * App.board, which writes 5 for a box on a goal and draws the player as 4 over whatever it stands
 * on. A last test checks Tile's delayed visibility changes against real time.
 */
package com.rensara.minisokoban.animations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.rensara.minisokoban.App;

import org.junit.Test;

/** The moves' rules on small boards, written and read in the levels' digits. */
public class DynamicPuzzleTest {
    private static final int RIGHT = Player.RIGHT;

    private static DynamicPuzzle puzzle(String map) {
        // A 12 by 12 rectangle only places the board; the rules do not depend on it.
        return new DynamicPuzzle(map, new Rectangle(0, 0, 12, 12));
    }

    private static void move(DynamicPuzzle puzzle, String after, boolean pushed) {
        // Each move is checked for being allowed, for whether it pushed, and for the board after
        // it.
        PlayerMoveOutcome outcome = puzzle.movePlayer(RIGHT);
        assertTrue(outcome.allowed);
        assertEquals(pushed, outcome.pushWasMade);
        assertEquals(after, App.board(puzzle));
    }

    private static void undo(DynamicPuzzle puzzle, boolean pushed, String after) {
        // undoMove is given the pushed flag the move reported, so a test passes what its move
        // returned.
        puzzle.undoMove(RIGHT, pushed);
        assertEquals(after, App.board(puzzle));
    }

    @Test
    public void aBoxPushedOntoAGoalCountsAndItsUndoUncoversTheGoal() {
        DynamicPuzzle puzzle = puzzle("1111111/1420301/1111111");
        // Player at 1, box at 2, goal at 4: the first push leaves the box short of the goal.
        move(puzzle, "1111111/1042301/1111111", true);
        assertFalse(puzzle.isCompleted());
        // The second push lands the box on the goal, shown as 5, and completes the puzzle.
        move(puzzle, "1111111/1004501/1111111", true);
        assertTrue(puzzle.isCompleted());
        undo(puzzle, true, "1111111/1042301/1111111");
        assertFalse(puzzle.isCompleted());
        undo(puzzle, true, "1111111/1420301/1111111");
    }

    @Test
    public void aBoxPushedOffAGoalLeavesTheGoalAndItsUndoCoversItAgain() {
        DynamicPuzzle puzzle = puzzle("111111/145031/111111");
        // The box leaves the goal at 2 for 3, and the player stands on the goal at 2.
        move(puzzle, "111111/104231/111111", true);
        assertFalse(puzzle.isCompleted());
        undo(puzzle, true, "111111/145031/111111");
        // The goal at 4 is still empty yet the puzzle is completed, so completion goes by the box
        // sitting on a goal.
        assertTrue(puzzle.isCompleted());
    }

    @Test
    public void aBoxPushedFromGoalToGoalStaysOnAGoalBothWays() {
        DynamicPuzzle puzzle = puzzle("111111/145321/111111");
        // The box moves from the goal at 2 to the goal at 3 and is shown as 5 in both places.
        move(puzzle, "111111/104521/111111", true);
        undo(puzzle, true, "111111/145321/111111");
    }

    @Test
    public void aWalkOntoAGoalAndItsUndo() {
        DynamicPuzzle puzzle = puzzle("11111/14301/11111");
        move(puzzle, "11111/10401/11111", false);
        // Walking off the goal at 2 shows the goal again.
        move(puzzle, "11111/10341/11111", false);
        undo(puzzle, false, "11111/10401/11111");
    }

    @Test
    public void wallsAndBoxesWithNothingFreeBehindThemBlock() {
        // Blocked cases: a wall, a box before a wall, two boxes, two boxes on goals, and a box
        // before a box on a goal.
        for (String map : new String[] {"11111/14111/11111", "11111/14211/11111", "111111/142211/111111",
                "111111/145511/111111", "111111/142511/111111"}) {
            DynamicPuzzle puzzle = puzzle(map);
            assertFalse(map, puzzle.movePlayer(RIGHT).allowed);
            // A refused move leaves the board as it was.
            assertEquals(map, App.board(puzzle));
        }
    }

    @Test
    public void aDelayedVisibilityChangeWaitsForItsDelayFromTheCall() throws InterruptedException {
        Tile tile = new Tile(Tile.BOX, 2, 1, puzzle("11111/14201/11111"));
        // Sleeping first shows that the delay counts from the call, not from when the tile was
        // made.
        Thread.sleep(150);
        tile.setVisible(false, 0.1f);
        assertTrue(tile.isVisible());
        Thread.sleep(150);
        assertFalse(tile.isVisible());
        tile.setVisible(true, 0.1f);
        // Showing again also waits for its delay.
        assertFalse(tile.isVisible());
        Thread.sleep(150);
        assertTrue(tile.isVisible());
        // Without a delay the change takes effect at once.
        tile.setVisible(false);
        assertFalse(tile.isVisible());
    }
}
