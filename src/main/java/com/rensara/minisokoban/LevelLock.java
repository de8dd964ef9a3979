/*
 * Declares how locked levels are set, unlocked and queried; GdxGame uses getLevelLock() as its
 * starting level.
 */
package com.rensara.minisokoban;

public interface LevelLock {
	public void setLevelLock(int level);
	public void unlock(int level);
	public int getLevelLock();
	public boolean isLocked(int level);
}
