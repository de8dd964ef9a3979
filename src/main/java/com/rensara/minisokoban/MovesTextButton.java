/*
 * Black-on-black text button that holds a move counter and keeps its label in step with it. Every
 * change goes through setMoves, which stores the count and rebuilds the text with the camera.
 */
package com.rensara.minisokoban;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;

public class MovesTextButton extends TextButton {

	private int moves;
	
	
	public MovesTextButton(BitmapFont buttonFont, Rectangle normalBounds, OrthographicCamera camera) {
		super("0 moves", buttonFont, normalBounds, camera, Color.BLACK, Color.BLACK);
		moves = 0;
	}
	
	
	public void setMoves(int moves, OrthographicCamera camera) {
		this.moves = moves;
		// Uses the singular only for exactly 1, giving "1 move", "0 moves" and "2 moves".
		setText(moves + " move" + (moves == 1 ? "" : "s"), camera);
	}
	
	public void addMove(OrthographicCamera camera) {
		setMoves(moves+1, camera);
	}
	
	public void removeMove(OrthographicCamera camera) {
		setMoves(moves-1, camera);
	}
	
	public int getMoves() {
		return moves;
	}

}
