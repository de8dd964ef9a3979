/*
 * Holds one puzzle piece: its type code, its grid cell and its drawn position, which is worked out
 * from the owning DynamicPuzzle's bounds and tile size. A move changes the grid cell at once,
 * recomputes the target position and starts a SineAnimation from where the tile is currently
 * drawn. update must then run each frame to advance that animation and drop it once it finishes.
 * Visibility can change at once or after a delay, and a delayed change is applied only when
 * isVisible is read.
 */
package com.rensara.minisokoban.animations;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;

public class Tile {
  public static final int BRICK = 1;
  public static final int BOX = 2;
  public static final int TARGET = 3;
  public static final int PLAYER = 4;
  public static final int BOX_OK = 5;

  private int type;
  private boolean visible = true;
  private boolean visibleAfterDelay = true;
  private long delayStartedAt = TimeUtils.millis();
  private long visibilityDelayMs = 0;
  private int x, y;

  private SineAnimation xAnimation;
  private SineAnimation yAnimation;

  private Vector2 targetGraphicalPosition = new Vector2();
  private Vector2 actualGraphicalPosition;
  private final DynamicPuzzle puzzle;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public boolean isVisible() {
    // A delayed change applies once its delay, counted from the call that asked for it (or from
    // construction for an appearance delay), has passed.
    if (visible != visibleAfterDelay && TimeUtils.timeSinceMillis(delayStartedAt) >= visibilityDelayMs) {
      visible = visibleAfterDelay;
    }
    return visible;
  }

  public void setVisible(boolean visible) {
    // Setting both fields cancels any pending delayed change.
    this.visible = visibleAfterDelay = visible;
  }

  /**
   * @param delayInSeconds delay before the visibility changes
   */
  public void setVisible(boolean visible, float delayInSeconds) {
    // Seconds become whole milliseconds, truncated, so 0.25 gives 250.
    this.visibilityDelayMs = (long) (delayInSeconds * 1000f);
    this.delayStartedAt = TimeUtils.millis();
    this.visibleAfterDelay = visible;
  }

  public int getX() {
    return x;
  }

  public void setX(int x) {
    this.x = x;
    calculateTargetGraphicalPosition();
  }

  public int getY() {
    return y;
  }


  public void setY(int y, Rectangle rectangle) {
    this.y = y;
    calculateTargetGraphicalPosition();
  }

  void calculateTargetGraphicalPosition() {
    targetGraphicalPosition.x = puzzle.getBounds().x + x * puzzle.getTileWidth();
    // Rows count downward from the top, so with bounds y 0, height 400 and tile height 40, row 0
    // is drawn at 360 and row 2 at 280.
    targetGraphicalPosition.y = puzzle.getBounds().y + puzzle.getBounds().height - puzzle.getTileHeight() - y * puzzle.getTileHeight();
  }

  public Tile(int type, int x, int y, DynamicPuzzle puzzle) {
    this.puzzle = puzzle;
    this.type = type;
    this.x = x;
    this.y = y;
    calculateTargetGraphicalPosition();
    // A separate copy lets the drawn position trail the target during animations; the tile starts
    // at rest on its target.
    actualGraphicalPosition = new Vector2(targetGraphicalPosition);
  }

  public Tile(int type, int x, int y, DynamicPuzzle puzzle, float appearanceDelay) {
    this.puzzle = puzzle;
    this.type = type;
    this.x = x;
    this.y = y;
    calculateTargetGraphicalPosition();
    actualGraphicalPosition = new Vector2(targetGraphicalPosition);
    this.visible = false;
    // visibleAfterDelay stays true and delayStartedAt was set when the field was initialised, so
    // isVisible turns true once this delay has passed.
    this.visibilityDelayMs = (long) (appearanceDelay * 1000f);
  }

  Vector2 getActualGraphicalPosition() {
    return actualGraphicalPosition;
  }

  void update(float deltaTime) {
    // animate x
    if (xAnimation != null) {
      xAnimation.update(deltaTime);
      actualGraphicalPosition.x = xAnimation.getValue();
      if (xAnimation.isFinished()) {
        // Clearing the animation makes isAnimated false once both axes are done, and later frames
        // follow the target directly.
        xAnimation = null;
      }
    } else {
      // With no animation running, a target changed by setX or setY shows on the next update
      // without easing.
      actualGraphicalPosition.x = targetGraphicalPosition.x;
    }

    // animate y
    if (yAnimation != null) {
      yAnimation.update(deltaTime);
      actualGraphicalPosition.y = yAnimation.getValue();
      if (yAnimation.isFinished()) {
        yAnimation = null;
      }
    } else {
      actualGraphicalPosition.y = targetGraphicalPosition.y;
    }
  }

  void animateInDirection(int direction) {
    animateInDirection(direction, DynamicPuzzle.STANDARD_ANIMATION_DURATION);
  }

  // direction: 0 = up, 1 = right, 2 = down, 3 = left
  void animateInDirection(int direction, float duration) {
    switch (direction) {
      case Player.UP:
        animateUp(duration);
        break;
      case Player.RIGHT:
        animateRight(duration);
        break;
      case Player.DOWN:
        animateDown(duration);
        break;
      case Player.LEFT:
        animateLeft(duration);
        break;
      // An unknown direction changes neither the cell nor any animation.
      default:
        break;
    }
  }

  void animateUp(float duration) {
    // Moving up lowers the row index because rows grow downward.
    y -= 1;
    calculateTargetGraphicalPosition();
    // Starting from the drawn position rather than the old target lets a move issued mid-animation
    // continue smoothly from where the tile is.
    yAnimation = new SineAnimation(duration, actualGraphicalPosition.y, targetGraphicalPosition.y);
  }

  void animateRight(float duration) {
    x += 1;
    calculateTargetGraphicalPosition();
    xAnimation = new SineAnimation(duration, actualGraphicalPosition.x, targetGraphicalPosition.x);
  }

  void animateDown(float duration) {
    y += 1;
    calculateTargetGraphicalPosition();
    yAnimation = new SineAnimation(duration, actualGraphicalPosition.y, targetGraphicalPosition.y);
  }

  void animateLeft(float duration) {
    x -= 1;
    calculateTargetGraphicalPosition();
    xAnimation = new SineAnimation(duration, actualGraphicalPosition.x, targetGraphicalPosition.x);
  }

  boolean isAnimated() {
    return xAnimation != null || yAnimation != null;
  }

  void updateGraphicalPositions(Rectangle bounds, float gridWidth, float gridHeight) {
    targetGraphicalPosition.x = bounds.x + x * gridWidth;
    // Uses the given layout instead of the puzzle's, then snaps the tile there and cancels any
    // running animation.
    targetGraphicalPosition.y = bounds.y + bounds.height - gridHeight - y * gridHeight;
    actualGraphicalPosition.x = targetGraphicalPosition.x;
    actualGraphicalPosition.y = targetGraphicalPosition.y;
    xAnimation = null;
    yAnimation = null;
  }
}
