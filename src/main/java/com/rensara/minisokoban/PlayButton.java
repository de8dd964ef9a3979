/*
 * Play button that can be locked. While locked, it hides the "Play" text and draws a texture
 * centered in the button instead. Its shape background is drawn as normal. setBounds recomputes
 * the texture rectangle whenever the button moves, and callers set the state with lock, unlock or
 * setLocked.
 */
package com.rensara.minisokoban;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class PlayButton extends TextButton {
	
	boolean locked = false;
	private Rectangle textureBounds = new Rectangle(0, 0, 0, 0);
	private Texture texture;
	

	public PlayButton(BitmapFont buttonFont, Rectangle normalBounds, OrthographicCamera camera, Texture texture) {
		super("Play", buttonFont, normalBounds, camera, GdxGame.GAME_COLOR, Color.WHITE);
		this.texture = texture;
	}
	
	@Override
	public void setBounds(Rectangle normalBounds, OrthographicCamera camera) {
		super.setBounds(normalBounds, camera);
		
		// The texture is half the button's height, and its width follows the texture's own aspect.
		// In a 3x2 button, a square texture is 1x1 and is inset by 1 horizontally and 0.5
		// vertically.
		textureBounds.height = bounds.height * 50f/100f;
		textureBounds.width = textureBounds.height * texture.getWidth() / texture.getHeight();
		textureBounds.x = bounds.x + (bounds.width - textureBounds.width) / 2f;
		textureBounds.y = bounds.y + (bounds.height - textureBounds.height) / 2f;
	}
	
	public void renderTexture(SpriteBatch batch) {
		if (locked) {
			batch.draw(texture, textureBounds.x, textureBounds.y, textureBounds.width, textureBounds.height);
		}
	}
	
	@Override
	public void renderText(SpriteBatch batch) {
		// While locked, this draws no text, so only renderTexture shows anything inside the
		// button.
		if (!locked) super.renderText(batch);
	}
	
	public void lock() {
		locked = true;
	}
	
	public void unlock() {
		locked = false;
	}
	
	public boolean isLocked() {
		return locked;
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

}
