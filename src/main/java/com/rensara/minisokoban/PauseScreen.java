/*
 * Pause menu shown over a running GameScreen, with three stacked buttons and an optional rating
 * prompt. The constructor asks AppRatingManager once whether to prompt for this level. resize
 * places the buttons around the vertical middle, render draws shapes then text, and touchDown maps
 * taps to world units and returns to, restarts or leaves the saved game screen.
 */
package com.rensara.minisokoban;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class PauseScreen implements Screen, InputProcessor {
	
	private final float BTN_W = 2.25f;
	private final float BTN_H = 1.5f;
	
	private GdxGame game;
	private GameScreen gameScreen;
	private AppRatingManager appRatingManager;
	private boolean askToRateApp;
	
	/**
	 * Captured once from the viewport height in the constructor; resize keeps using this value.
	 */
	private final float halfh;
	private TextButton resume, restart, quit;
	private TextButton rate;
	private TextButton rateYes, rateNo;
	
	
	public PauseScreen(GdxGame game, GameScreen gameScreen, AppRatingManager appRatingManager) {
		this.game = game;
		this.gameScreen = gameScreen;
		this.appRatingManager = appRatingManager;
		
		// Decided once per pause screen; a Yes or No tap clears it so the prompt disappears.
		askToRateApp = appRatingManager.showAppRatingDialog(gameScreen.getLevelNumber());

		halfh = game.defaultCamera.viewportHeight / 2f;
		
		// Each button is created with an empty rectangle, so resize must run before touches can
		// hit them.
		resume = new TextButton("Resume", game.smallWhiteButtonFont, new Rectangle(), game.defaultCamera, GdxGame.GAME_COLOR, Color.WHITE);
		restart = new TextButton("Restart", game.smallWhiteButtonFont, new Rectangle(), game.defaultCamera, GdxGame.GAME_COLOR, Color.WHITE);
		quit = new TextButton("Quit", game.smallWhiteButtonFont, new Rectangle(), game.defaultCamera, GdxGame.GAME_COLOR, Color.WHITE);
		
		rate = new TextButton("Enjoying this app? Give it five stars on Play Store !", game.smallBlackFont, new Rectangle(), game.defaultCamera, Color.WHITE, Color.WHITE);
		rateYes = new TextButton("Yes", game.smallBlueFont, new Rectangle(), game.defaultCamera, Color.WHITE, GdxGame.BLUE);
		rateNo = new TextButton("No", game.smallBlackFont, new Rectangle(), game.defaultCamera, Color.WHITE, Color.BLACK);
	}
	
	
	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
		game.showAds();
	}

	@Override
	public void render(float delta) {
		game.defaultCamera.update();
		game.shapeRenderer.setProjectionMatrix(game.defaultCamera.combined);
        Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		resume.renderShapes(game.shapeRenderer);
		restart.renderShapes(game.shapeRenderer);
		quit.renderShapes(game.shapeRenderer);
		if (askToRateApp) {
			rateYes.renderShapes(game.shapeRenderer);
			rateNo.renderShapes(game.shapeRenderer);
		}
		game.shapeRenderer.end();
		
		game.fontBatch.begin();
		resume.renderText(game.fontBatch);
		restart.renderText(game.fontBatch);
		quit.renderText(game.fontBatch);
		if (askToRateApp) {
			rate.renderText(game.fontBatch);
			rateYes.renderText(game.fontBatch);
			rateNo.renderText(game.fontBatch);
		}
		game.fontBatch.end();
	}

	@Override
	public void resize(int width, int height) {
		// Restart is centered on halfh, with Resume 3 units above and Quit 3 below. With halfh =
		// 10, their bottoms are at 12.25, 9.25 and 6.25.
		resume.setBounds(new Rectangle(4.875f, halfh - BTN_H/2f + 3, BTN_W, BTN_H), game.defaultCamera);
		restart.setBounds(new Rectangle(4.875f, halfh - BTN_H/2f    , BTN_W, BTN_H), game.defaultCamera);
		quit.setBounds(new Rectangle(4.875f   , halfh - BTN_H/2f - 3, BTN_W, BTN_H), game.defaultCamera);
		
		rate.setBounds(new Rectangle(0, 3, 12, 1), game.defaultCamera);
		// No and Yes sit side by side below the full-width prompt line, spanning x 2 to 5.75 and
		// 6.25 to 10.
		rateYes.setBounds(new Rectangle(6.25f, 2, 3.75f, 1), game.defaultCamera);
		rateNo.setBounds(new Rectangle(2, 2, 3.75f, 1), game.defaultCamera);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		
		// Same pixel-to-world mapping as MainScreen.touchUp, with y flipped so that it grows
		// upward.
		float gameHeight = (float) Gdx.graphics.getHeight() * GdxGame.WORLD_SIZE / Gdx.graphics.getWidth();
		float x = (float) screenX / Gdx.graphics.getWidth() * GdxGame.WORLD_SIZE;
		float y = gameHeight - ((float) screenY / Gdx.graphics.getHeight() * gameHeight);
		
		
		if (resume.getBounds().contains(x, y)) {
			game.setScreen(gameScreen);
			return true;
		}
		else if (restart.getBounds().contains(x, y)) {
			// Switches back to the same game screen first and then resets its level.
			game.setScreen(gameScreen);
			gameScreen.restart();
		}
		else if (quit.getBounds().contains(x, y)) {
			// Leaving goes to a new menu opened on the level being played.
			game.setScreen(new MainScreen(game, gameScreen.getLevelNumber()));
			return true;
		}
		else if (askToRateApp) {
			if (rateYes.getBounds().contains(x, y)) {
				appRatingManager.goRateTheApp();
				askToRateApp = false;
				return true;
			}
			else if (rateNo.getBounds().contains(x, y)) {
				appRatingManager.dontShowAgain();
				askToRateApp = false;
				return true;
			}
		}
		
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
