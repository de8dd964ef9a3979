/*
 * Carries one move attempt's result: the direction tried, whether the player moved, and whether a
 * box was pushed, which undoMove needs.
 */
package com.rensara.minisokoban.animations;

public class PlayerMoveOutcome {

    public int direction;
    public boolean allowed;
    public boolean pushWasMade;

    public PlayerMoveOutcome(int direction, boolean allowed, boolean pushWasMade) {
        this.direction = direction;
        this.allowed = allowed;
        this.pushWasMade = pushWasMade;
    }

}
