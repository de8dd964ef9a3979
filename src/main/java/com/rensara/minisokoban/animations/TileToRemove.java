/*
 * Pairs a tile with the millisecond time at which it should be removed.
 */
package com.rensara.minisokoban.animations;

public class TileToRemove {
  public Tile tile;
  public long removeAtMs;

  public TileToRemove(Tile tile, long removeAtMs) {
    this.tile = tile;
    this.removeAtMs = removeAtMs;
  }
}
