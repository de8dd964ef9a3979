/*
 * Declares a level-completion hook plus a float balance that callers can read and reduce by a
 * given amount.
 */
package com.rensara.minisokoban;

public interface InterstitialManager {
	
	public void onInterstitialLevelCompleted(int level);
	public float getInterstitialBalance();
	public void removeFromInterstitialBalance(float length);

}
