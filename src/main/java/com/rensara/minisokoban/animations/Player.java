/*
 * Adds a facing direction to a tile for the moving player. The codes 0 to 3 run clockwise from UP,
 * so adding 2 modulo 4 gives the opposite direction. Each directional animate call also sets the
 * facing to match, while the backwards variant moves one way and faces the other.
 */
package com.rensara.minisokoban.animations;

public class Player extends Tile {

   static final int UP = 0;
   static final int RIGHT = 1;
   static final int DOWN = 2;
   static final int LEFT = 3;

   private int direction = DOWN;

   public Player(int xOnGrid, int yOnGrid, DynamicPuzzle puzzle) {
      super(PLAYER, xOnGrid, yOnGrid, puzzle);
   }

   public int getDirection() {
      return direction;
   }

   public void setDirection(int direction) {
      this.direction = direction;
   }

   public void animateUp(float duration) {
      super.animateUp(duration);
      direction = UP;
   }

   public void animateRight(float duration) {
      super.animateRight(duration);
      direction = RIGHT;
   }

   public void animateDown(float duration) {
      super.animateDown(duration);
      direction = DOWN;
   }

   public void animateLeft(float duration) {
      super.animateLeft(duration);
      direction = LEFT;
   }

   void animateBackwardsInDirection(int direction) {
      animateInDirection(direction);
      // Assigned after the move so it overrides any facing set during the animation; e.g. moving
      // LEFT 3 leaves the player facing RIGHT 1.
      this.direction = (direction + 2) % 4;
   }

}
