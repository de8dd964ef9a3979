/*
 * Holds a Sokoban-style grid parsed from rows of digits separated by '/', keeping the player apart
 * from a list of other tiles and scaling the grid to fit a bounding rectangle. A move or an undo
 * changes tile types and starts animations at once. A target tile covered by a box is instead
 * queued and dropped from the list only once the animation time has passed, at the start of a
 * later render. render draws walls and targets first, then boxes, then the player on top. A level
 * counts as completed when no plain box or no free target remains.
 */
package com.rensara.minisokoban.animations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.TimeUtils;
import com.rensara.minisokoban.GdxGame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Tile types: 1 wall, 2 box, 3 goal, 4 player, 5 box on goal
public class DynamicPuzzle {

    /**
     * Separates rows in the map string, e.g. "111/141/111" is a 3 by 3 grid.
     */
    public static final char LINE_SEPARATOR = '/';
    /**
     * Seconds per one-cell move; queued targets are removed after this delay, i.e. 180 ms.
     */
    public static final float STANDARD_ANIMATION_DURATION = 0.18f;

    public Rectangle bounds = new Rectangle();
    /**
     * The constructor stores the caller's rectangle itself, so setMaxBounds writes into that same
     * object.
     */
    public Rectangle maxBounds;

    private int width;
    private int height;
    private Player player;
    private List<Tile> tiles;
    private float tileWidth;
    private float tileHeight;

    /**
     * Targets hidden under a box that has just arrived, each with the millisecond deadline after
     * which removeTilesOnWaitList drops it from tiles.
     */
    private List<TileToRemove> tilesToRemoveWaitList = new ArrayList<TileToRemove>();

    /**
     * @param maxDimensions The maximum dimensions that the puzzle may occupy
     */
    public DynamicPuzzle(String mapString, Rectangle maxDimensions) {
        this.maxBounds = maxDimensions;
        width = 0;
        // A non-empty string starts with one row and each separator adds one; width is the longest
        // row, e.g. "11/1111" gives width 4 and height 2.
        height = (mapString.length() > 0) ? 1 : 0;
        int offset = 0;
        //Get puzzle dimensions
        for (int i = 0; i < mapString.length(); i++) {
            if (mapString.charAt(i) == LINE_SEPARATOR) {
                height++;
                offset = 0;
            } else {
                offset++;
            }
            width = Math.max(offset, width);
        }
        // Runs while tiles and player are still null, which the null checks in
        // occupyMaximumSpaceWithinBounds allow; only bounds and tile size are set here.
        occupyMaximumSpaceWithinBounds();
        //Load puzzle type elements
        createPopulatedTilesList(mapString);
    }

    private void createPopulatedTilesList(String mapString) {
        // The capacity is only a starting size; the list grows past it if needed.
        tiles = new ArrayList<Tile>(mapString.length() / 2); // surely it won't be more than half full of tiles
        int curX = 0;
        int curY = 0;
        for (int i = 0; i < mapString.length(); i++) { // Scan for characters on level
            // '0' is empty floor: no tile is stored, but the column still advances so later tiles
            // keep their x.
            if (mapString.charAt(i) == '0') {
                curX++; // i dont draw it, but i skip it to keep track of the offset
            } else if (mapString.charAt(i) != LINE_SEPARATOR) {
                // Each character is parsed as a single digit, so a non-digit other than the
                // separator throws NumberFormatException.
                Tile tile = new Tile(Integer.parseInt(Character.toString(mapString.charAt(i))), curX, curY, this);
                // The player is kept out of tiles, so getTileAt never returns it; with several 4s
                // the last one wins, and with none the player field is not set here.
                if (tile.getType() != Tile.PLAYER) tiles.add(tile); else player = new Player(curX, curY, this);
                curX++;
            } else {
                curY++;
                curX = 0;
            }
        }
        System.out.println(tiles.size() + " tiles");
    }

    /**
     * Rebuilds tiles and player but keeps the width, height and tile size computed at
     * construction, and leaves the removal wait list as it is.
     */
    public void reloadWorld(String mapString){
        createPopulatedTilesList(mapString);
    }

    public void render(GdxGame game) {
        // Expired removals run first, so such a target is neither updated nor drawn this frame.
        removeTilesOnWaitList();
        player.update(Gdx.graphics.getDeltaTime());
        for (Tile t : tiles) t.update(Gdx.graphics.getDeltaTime());
        // Walls and targets go in this pass and boxes in the next, so a box is always drawn over
        // any target at its position.
        for (Tile t : tiles) {
            if (!t.isVisible() || t.getType() == Tile.BOX || t.getType() == Tile.BOX_OK) continue;
            switch (t.getType()) {
                case Tile.BRICK:
                    game.batch.draw(game.wall, t.getActualGraphicalPosition().x, t.getActualGraphicalPosition().y, tileWidth, tileHeight);
                    break;
                case Tile.TARGET:
                    game.batch.draw(game.goal, t.getActualGraphicalPosition().x, t.getActualGraphicalPosition().y, tileWidth, tileHeight);
                    break;
                case Tile.PLAYER:
                    game.batch.draw(game.mario[Player.DOWN], t.getActualGraphicalPosition().x, t.getActualGraphicalPosition().y, tileWidth, tileHeight);
                    break;
            }
        }
        for (Tile t : tiles) {
            if (!t.isVisible() || (t.getType() != Tile.BOX && t.getType() != Tile.BOX_OK)) continue;
            switch (t.getType()) {
                case Tile.BOX:
                    game.batch.draw(game.box, t.getActualGraphicalPosition().x, t.getActualGraphicalPosition().y, tileWidth, tileHeight);
                    break;
                case Tile.BOX_OK:
                    game.batch.draw(game.boxOk, t.getActualGraphicalPosition().x, t.getActualGraphicalPosition().y, tileWidth, tileHeight);
                    break;
            }
        }
        // The player is drawn last, with the sprite for its current facing.
        game.batch.draw(game.mario[player.getDirection()], player.getActualGraphicalPosition().x, player.getActualGraphicalPosition().y, tileWidth, tileHeight);
    }

    public void setMaxBounds(float x, float y, float w, float h) {
        maxBounds.x = x;
        maxBounds.y = y;
        maxBounds.width = w;
        maxBounds.height = h;
    }

    // Depending on its dimensions, occupies as much space as possible within the given maximum dimensions
    public void occupyMaximumSpaceWithinBounds() {
        // Fits by width first and falls back to height; e.g. a 10 by 5 grid in a 400 by 300 area
        // gets height 200, which fits, so bounds are 400 by 200, offset 50 down from the area's y.
        float aspectRatio = (float) width / height;
        float newWidth = maxBounds.width;
        float newHeight = newWidth / aspectRatio;
        if (newHeight > maxBounds.height) {
            newHeight = maxBounds.height;
            newWidth = newHeight * aspectRatio;
        }
        bounds.width = newWidth;
        bounds.height = newHeight;
        bounds.x = maxBounds.x + ((maxBounds.width - newWidth) / 2);
        bounds.y = maxBounds.y + ((maxBounds.height - newHeight) / 2);
        calculateTileSize();
        // Tiles and player are null on the first call from the constructor, so only later calls
        // reposition them.
        if (tiles != null) for (Tile t : tiles) t.updateGraphicalPositions(bounds, tileWidth, tileHeight);
        if (player != null) player.updateGraphicalPositions(bounds, tileWidth, tileHeight);
    }

    private void calculateTileSize() {
        // The bounds keep the grid's aspect ratio, so tileWidth and tileHeight come out equal
        // apart from rounding.
        tileWidth = bounds.width / width;
        tileHeight = bounds.height / height;
    }

    Rectangle getBounds() {
        return bounds;
    }

    float getTileWidth() {
        return tileWidth;
    }

    float getTileHeight() {
        return tileHeight;
    }

    public void resize(Rectangle maxDimensions) {
        // Replaces the stored rectangle with the caller's, without copying it.
        this.maxBounds = maxDimensions;
        occupyMaximumSpaceWithinBounds();
    }

    public PlayerMoveOutcome movePlayer(int direction) {
        player.setDirection(direction);
        // Looks one and two cells ahead in the move direction; null means empty floor.
        Tile adjacent = null;
        Tile farBeyondAdjacent = null;
        switch (direction) {
            case Player.UP:
                adjacent = getTileAt(player.getX(), player.getY()-1);
                farBeyondAdjacent = getTileAt(player.getX(), player.getY()-2);
                break;
            case Player.RIGHT:
                adjacent = getTileAt(player.getX()+1, player.getY());
                farBeyondAdjacent = getTileAt(player.getX()+2, player.getY());
                break;
            case Player.DOWN:
                adjacent = getTileAt(player.getX(), player.getY()+1);
                farBeyondAdjacent = getTileAt(player.getX(), player.getY()+2);
                break;
            case Player.LEFT:
                adjacent = getTileAt(player.getX()-1, player.getY());
                farBeyondAdjacent = getTileAt(player.getX()-2, player.getY());
                break;
        }
        // Floor or a target ahead: the player walks without pushing.
        if (adjacent == null || adjacent.getType() == Tile.TARGET) {
            player.animateInDirection(direction);
            return new PlayerMoveOutcome(direction, true, false);
        } else if (adjacent.getType() == Tile.BOX) {
            if (farBeyondAdjacent == null) {
                player.animateInDirection(direction);
                adjacent.animateInDirection(direction);
                return new PlayerMoveOutcome(direction, true, true);
            } else if (farBeyondAdjacent.getType() == Tile.TARGET) {
                player.animateInDirection(direction);
                adjacent.animateInDirection(direction);
                adjacent.setType(Tile.BOX_OK);
                tilesToRemoveWaitList.add(new TileToRemove(farBeyondAdjacent, TimeUtils.millis()+(long)(STANDARD_ANIMATION_DURATION*1000)));
                return new PlayerMoveOutcome(direction, true, true);
            }
        } else if (adjacent.getType() == Tile.BOX_OK) {
            // Pushing a box off its target onto floor turns it back into a plain box and adds a
            // target at the player's grid cell as read after the animate call.
            if (farBeyondAdjacent == null) {
                player.animateInDirection(direction);
                adjacent.animateInDirection(direction);
                adjacent.setType(Tile.BOX);
                tiles.add(new Tile(Tile.TARGET, player.getX(), player.getY(), this));
                return new PlayerMoveOutcome(direction, true, true);
            } else if (farBeyondAdjacent.getType() == Tile.TARGET) {
                player.animateInDirection(direction);
                adjacent.animateInDirection(direction);
                tilesToRemoveWaitList.add(new TileToRemove(farBeyondAdjacent, TimeUtils.millis()+(long)(STANDARD_ANIMATION_DURATION*1000)));
                tiles.add(new Tile(Tile.TARGET, player.getX(), player.getY(), this));
                return new PlayerMoveOutcome(direction, true, true);
            }
        }
        // Blocked by a wall or by a box whose next cell holds a wall or another box; the player
        // has still turned to face that way.
        return new PlayerMoveOutcome(direction, false, false);
    }

    /**
     * Reverses a move given its original direction, with the player standing in the cell it moved
     * into. A pushed box sits one cell ahead in that direction and is pulled back into the
     * player's cell, then the player slides back while still facing the original direction.
     */
    public void undoMove(int direction, boolean wasPushed) {
        Tile tileInWhichPlayerIs = getTileAt(player.getX(), player.getY());
        Tile adjacent = null;
        switch (direction) {
            case Player.UP:
                adjacent = getTileAt(player.getX(), player.getY()-1);
                break;
            case Player.RIGHT:
                adjacent = getTileAt(player.getX()+1, player.getY());
                break;
            case Player.DOWN:
                adjacent = getTileAt(player.getX(), player.getY()+1);
                break;
            case Player.LEFT:
                adjacent = getTileAt(player.getX()-1, player.getY());
                break;
        }
        // Directions 0 to 3 run clockwise, so adding 2 modulo 4 flips them; e.g. RIGHT 1 becomes
        // LEFT 3.
        int reverseDirection = (direction + 2) % 4;
        if (adjacent != null && wasPushed) { // wasPushed as 'move direction' is irrelevant
            if (adjacent.getType() == Tile.BOX) {
                adjacent.animateInDirection(reverseDirection);
                // If the player stands on a target, the returning box will cover it, so the box
                // becomes BOX_OK and that target is queued for removal.
                if (tileInWhichPlayerIs != null && tileInWhichPlayerIs.getType() == Tile.TARGET) {
                    adjacent.setType(Tile.BOX_OK);
                    tilesToRemoveWaitList.add(new TileToRemove(tileInWhichPlayerIs, TimeUtils.millis()+(long)(STANDARD_ANIMATION_DURATION*1000)));
                }
            } else if (adjacent.getType() == Tile.BOX_OK) {
                // The box uncovers its goal, so a target is added at its cell before it moves. If
                // the player's cell is floor, the box becomes plain BOX. If it is a target, the
                // box stays BOX_OK and that target is queued for removal.
                tiles.add(new Tile(Tile.TARGET, adjacent.getX(), adjacent.getY(), this));
                adjacent.animateInDirection(reverseDirection);
                if (tileInWhichPlayerIs == null) adjacent.setType(Tile.BOX);
                else if (tileInWhichPlayerIs.getType() == Tile.TARGET) {
                    tilesToRemoveWaitList.add(new TileToRemove(tileInWhichPlayerIs, TimeUtils.millis()+(long)(STANDARD_ANIMATION_DURATION*1000)));
                }
            }
        }
        // Animates toward the reverse direction; Player then sets its facing back to the original
        // direction.
        player.animateBackwardsInDirection(reverseDirection);
    }

    private Tile getTileAt(int x, int y) {
        // Linear scan in list order that returns the first match, or null for empty floor or
        // off-grid cells.
        for (int i = 0; i < tiles.size(); i++) {
            if (tiles.get(i).getX() == x && tiles.get(i).getY() == y) {
                return tiles.get(i);
            }
        }
        return null;
    }

    private void removeTileAt(int x, int y) {
        // Removes only the first tile found at the cell.
        for (int i = 0; i < tiles.size(); i++) {
            if (tiles.get(i).getX() == x && tiles.get(i).getY() == y) {
                tiles.remove(i);
                return;
            }
        }
    }

    private void removeTilesOnWaitList() {
        Iterator<TileToRemove> twaIter = tilesToRemoveWaitList.iterator();
        while (twaIter.hasNext()) {
            TileToRemove ttr = twaIter.next();
            // Each deadline is checked against the clock on every render, so an entry goes on the
            // first render at or after its deadline.
            if (ttr.removeAtMs <= TimeUtils.millis()) {
                tiles.remove(ttr.tile);
                twaIter.remove();
            }
        }
    }

    /**
     * A box on a target is BOX_OK and counts as neither, so a map with no boxes or no targets at
     * all also reports complete at once.
     */
    public boolean isCompleted() {
        int noOfBoxes = 0;
        int noOfGoals = 0;
        for (Tile t : tiles) {
            if (t.getType() == Tile.BOX) ++noOfBoxes;
            else if (t.getType() == Tile.TARGET) ++noOfGoals;
        }
        return (noOfBoxes == 0) || (noOfGoals == 0);
    }

    public float getTileSize() {
        // Averages the two sides, which are equal while the grid keeps its aspect ratio.
        return (tileWidth + tileHeight) / 2;
    }

}
