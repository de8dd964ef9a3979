/*
 * Shows the level-select menu: a wall strip with the title image, the chosen level number drawn as
 * two digit glyphs made of box tiles, a difficulty label, a lock panel and left, right and play
 * controls. resize lays everything out in world units from the camera viewport, and render redraws
 * it each frame in three passes: filled shapes, then textures, then text on the separate font
 * batch. Arrow keys and taps change levelNumber within 1..Levels.NUM_LEVELS. A tap on the unlocked
 * play button only sets a flag, and the next render hands the level to game.openLevel.
 */
package com.rensara.minisokoban;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

import java.text.DecimalFormat;

public class MainScreen implements Screen, InputProcessor {

	// 4x7 glyph masks for the digits 0-9; any non-space character is a box
	private static final String[] numberMaps = new String[10];
	
	static {
		numberMaps[0] = " 00 0  00  00  00  00  0 00 ";
		numberMaps[1] = "  1  11 1 1   1   1   1 1111";
		numberMaps[2] = "222    2   2 22 2   2   2222";
		numberMaps[3] = "333    3   3 33    3   3333 ";
		numberMaps[4] = "4   4   4   4 4 4444  4   4 ";
		numberMaps[5] = "555 5   5   555    5   5555 ";
		numberMaps[6] = " 66 6   6   666 6  66  6 66 ";
		numberMaps[7] = "777   7   7  777  7   7   7 ";
		numberMaps[8] = " 88 8  88  8 88 8  88  8 88 ";
		numberMaps[9] = " 00 0  00  0 990   0   0 00 ";
	}
	
	/**
	 * Title text position in screen pixels, not world units, because the title font is drawn with
	 * fontBatch.
	 */
	private Rectangle titleFontBounds = new Rectangle();
	/**
	 * Bottom of the two digit glyphs; it keeps this value of 1 only until resize computes it from
	 * the viewport height.
	 */
	private float levelNumberY = 1.0f;
	/**
	 * Set by touchUp when play is tapped; render turns it into changeScreen, and neither flag is
	 * reset afterwards.
	 */
	private boolean quit = false;
	private boolean changeScreen = false;
	
	
	private final GdxGame game;
	private int levelNumber;
	private Rectangle btnLeftRect, btnRightRect;
	private Rectangle titleBounds;
	private final GlyphLayout titleFontLayout;
	private PlayButton playButton;
	private TextButton rensaraButton;
	
	private TextButton[] difficulties = new TextButton[4];
	
	private TextButton completePriorLevels;
	/**
	 * True when levelNumber is exactly one past the highest unlocked level. render recomputes it
	 * every frame, and touchUp reads it to decide whether the video panel reacts.
	 */
	private boolean lockedButVideo = false;
	private TextButton orWatchAd;
	
	
	public MainScreen(GdxGame game, int level) {
		this.game = game;
		this.levelNumber = level;
		
		btnLeftRect = new Rectangle(1.5f, 0, 2, 2);
		btnRightRect = new Rectangle(8.5f, 0, 2, 2);
		titleBounds = new Rectangle();
		titleFontLayout = new GlyphLayout(game.titleFont, "Mini Sokoban");
		
		// The game's lock texture is what PlayButton draws in place of "Play" while the level is
		// locked.
		playButton = new PlayButton(game.whiteButtonFont, new Rectangle(4.5f, 0f, 3f, 2f), game.defaultCamera, game.lock);
		
		rensaraButton = new TextButton("Designed by Sample Studio", game.smallBlackFont, new Rectangle(4f, 0.25f, 4f, 0.5f), game.defaultCamera, Color.WHITE, Color.WHITE);
		
		// Only one of these labels is drawn, chosen in render from the level number. All four get
		// the same bounds in resize.
		difficulties[0] = new TextButton("Beginner", game.smallWhiteFont, new Rectangle(), game.defaultCamera, GdxGame.GREEN, GdxGame.GREEN);
		difficulties[1] = new TextButton("Intermediate", game.smallWhiteFont, new Rectangle(), game.defaultCamera, GdxGame.GAME_COLOR, GdxGame.GAME_COLOR);
		difficulties[2] = new TextButton("Expert", game.smallWhiteFont, new Rectangle(), game.defaultCamera, Color.RED, Color.RED);
		difficulties[3] = new TextButton("Master", game.smallWhiteFont, new Rectangle(), game.defaultCamera, Color.BLACK, Color.BLACK);

		completePriorLevels = new TextButton("Complete prior levels first!", game.smallWhiteFont, new Rectangle(), game.defaultCamera, Color.GRAY, Color.GRAY);
		orWatchAd = new TextButton("Watch a video to unlock!", game.smallBlueFont, new Rectangle(), game.defaultCamera, Color.WHITE, Color.WHITE);
		
	}
	
	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
		game.hideAds();
	}

	@Override
	public void render(float delta) {
		
		game.defaultCamera.update();
		game.batch.setProjectionMatrix(game.defaultCamera.combined);
		game.shapeRenderer.setProjectionMatrix(game.defaultCamera.combined);
        Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Re-read every frame, so the play button follows unlock changes made elsewhere, such as
		// after a video, without reopening the screen.
		playButton.setLocked(game.levelLock.isLocked(levelNumber));
		
		DecimalFormat format = new DecimalFormat();
		format.setMaximumFractionDigits(2);
		
		// Levels 1-15 give 1, 16-30 keep 2, 31-45 give 3 and anything above 45 gives 4. For
		// example, level 40 gives 3 and shows "Expert" at difficulties[2].
		int difficultyNumber = 2;
		
		if (levelNumber <= 15) {
			difficultyNumber = 1;
		}
		else if (levelNumber > 30) {
			difficultyNumber = levelNumber <= 45 ? 3 : 4;
		}
		
		if (quit) changeScreen = true;
		
		// This runs before drawing, so the menu is still drawn once more in the frame that opens
		// the level.
		if (changeScreen)
        	game.openLevel(levelNumber);
		
		
		game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		
		playButton.renderShapes(game.shapeRenderer);
		rensaraButton.renderShapes(game.shapeRenderer);
		difficulties[difficultyNumber-1].renderShapes(game.shapeRenderer);
		
		game.shapeRenderer.end();
		
		game.batch.begin();
		
		
		// Fills the top six rows of the viewport with unit wall tiles, from viewportHeight-1 down
		// to viewportHeight-6, as the backdrop behind the title image.
		for (float y=game.defaultCamera.viewportHeight-1 ; y>=game.defaultCamera.viewportHeight-6 ; y--) {
			for (float x=0 ; x < game.defaultCamera.viewportWidth ; x++) {
				game.batch.draw(game.wall, x, y, 1, 1);
			}
		}
		
		game.batch.draw(game.title, titleBounds.x, titleBounds.y, titleBounds.width, titleBounds.height);
		renderNumber(levelNumber);
		
		lockedButVideo = game.levelLock.getLevelLock() + 1 == levelNumber;
		
		if (game.levelLock.isLocked(levelNumber)) {
			
			// The lock panel is built from layers: an empty frame 0.25 wider on every side, then a
			// blue or gray fill. For the video case, an empty inset 0.0625 in from each edge
			// leaves only a thin blue outline around the text.
			game.batch.draw(game.empty, completePriorLevels.getBounds().x-0.25f, completePriorLevels.getBounds().y-0.25f, completePriorLevels.getBounds().width + 2*0.25f, completePriorLevels.getBounds().height + 2*0.25f);
			game.batch.draw(lockedButVideo ? game.blue : game.gray, completePriorLevels.getBounds().x, completePriorLevels.getBounds().y, completePriorLevels.getBounds().width, completePriorLevels.getBounds().height);
			if (lockedButVideo) game.batch.draw(game.empty, completePriorLevels.getBounds().x+0.125f/2, completePriorLevels.getBounds().y+0.125f/2, completePriorLevels.getBounds().width - 0.125f, completePriorLevels.getBounds().height - 0.125f);
		}
		
		game.batch.draw(game.arrows[3], btnLeftRect.x, btnLeftRect.y, btnLeftRect.width, btnLeftRect.height);
		game.batch.draw(game.arrows[1], btnRightRect.x, btnRightRect.y, btnRightRect.width, btnRightRect.height);
		
		playButton.renderTexture(game.batch);
		
		game.batch.end();
		
		game.fontBatch.begin();
		
		playButton.renderText(game.fontBatch);
		rensaraButton.renderText(game.fontBatch);
		
		game.titleFont.draw(game.fontBatch, titleFontLayout, titleFontBounds.x, titleFontBounds.y);
		
		difficulties[difficultyNumber-1].renderText(game.fontBatch);
		
		if (game.levelLock.isLocked(levelNumber)) {
			if (lockedButVideo)
				orWatchAd.renderText(game.fontBatch);
			else
				completePriorLevels.renderText(game.fontBatch);
		}
		
		game.fontBatch.end();
		
	}
	
	
	/**
	 * Clamps to 1..Levels.NUM_LEVELS and splits the value into tens and units, so 37 draws 3 then
	 * 7, and 5 draws 0 then 5. The two glyphs sit at x 1.5 and 6.5, each four units wide.
	 */
	private void renderNumber(int number) {
		if (number > Levels.NUM_LEVELS) number = Levels.NUM_LEVELS;
		if (number < 1) number = 1;
		
		int num1;
		if (number < 10) {
			num1 = 0;
		} else {
			num1 = number / 10;
			number %= 10;
		}
		int num2 = number;
		
		renderNumber(num1, 1.5f, levelNumberY);
		renderNumber(num2, 6.5f, levelNumberY);
		
	}
	
	
	private void renderNumber(int number, float originX, float originY) {
		int index = 0;
		// Starts at the top row (originY+6) and steps down one unit per row for seven rows. The
		// extra 0.001 keeps float rounding from dropping the last row at originY past the >= test.
		float y = originY + 6 + 0.001f;
		float originX0 = originX;
		while (y >= originY) {
			originX = originX0;
			while (originX < 4 + originX0) {
				// index moves across all 28 mask characters in step with the tile grid; any
				// non-space character places one box tile.
				if (numberMaps[number].charAt(index) != ' ') {
					game.batch.draw(game.box, originX, y, 1, 1);
				}
				index++;
				originX++;
			}
			y--;
		}
	}
	
	
	@Override
	public void dispose() {
	}
	

	@Override
	public void resize(int width, int height) {
		// The title is 4 units tall, and its width keeps the image ratio of 1559 to 683, about
		// 9.13 units. It is centered and its top sits one unit below the viewport top.
		titleBounds.height = 4;
		titleBounds.width = titleBounds.height * 1559f / 683f;
		titleBounds.x = (game.defaultCamera.viewportWidth - titleBounds.width) / 2;
		titleBounds.y = game.defaultCamera.viewportHeight - 5f;
		// For a viewport 21 units tall, this gives 2, so the digits span y 2 to 9. The play row is
		// then (16+7+2)/2 - 1 = 11.5.
		levelNumberY = (game.defaultCamera.viewportHeight - 15) / 3f;
		
		float y = (titleBounds.y+7 + levelNumberY) / 2f - btnLeftRect.height / 2f;
		playButton.setBounds(4.5f, y, 3f, 2f, game.defaultCamera);
		btnLeftRect.y = y;
		btnRightRect.y = y;
		
		titleFontBounds.width = titleFontLayout.width;
		titleFontBounds.height = titleFontLayout.height;

		// The title font is drawn in pixels, so the position is centered on the real screen width
		// and floored to a whole pixel.
		titleFontBounds.x = (float) Math.floor((Gdx.graphics.getWidth() - titleFontBounds.width) / 2f);
		
		// Must run after titleFontBounds.height is set above, since it uses that height to center
		// the text.
		calculateTitleFontBoundsY();
		
		// Centers the 0.75-tall label between the top of the digits (levelNumberY+7) and the
		// bottom of the play button. With the numbers above, that is 9 + (11.5-9)/2 - 0.375 =
		// 9.875.
		float diffy = levelNumberY+7 + (playButton.getBounds().y-levelNumberY-7)/2f - 0.75f/2f;
		difficulties[0].setBounds(4.5f, diffy, 3, 0.75f, game.defaultCamera);
		for (int i=1 ; i < difficulties.length ; i++)
			difficulties[i].setBounds(difficulties[0].getBounds(), game.defaultCamera);
		
		
		// The lock panel covers the middle of the digit glyphs, and orWatchAd shares its exact
		// bounds, so only one of their texts is drawn.
		completePriorLevels.setBounds(3.5f, levelNumberY + 3.5f, 5, 1, game.defaultCamera);
		
		orWatchAd.setBounds(completePriorLevels.getBounds(), game.defaultCamera);
		
	}


	private void calculateTitleFontBoundsY() {
		// Converts the title image's world bottom and height to pixels. The text y is set half the
		// leftover space above the bottom, plus the text height, and rounded up, which centers the
		// text vertically on the image.
		float y = titleBounds.y / game.defaultCamera.viewportHeight * Gdx.graphics.getHeight();
		float h = titleBounds.height / game.defaultCamera.viewportHeight * Gdx.graphics.getHeight();
		titleFontBounds.y = (float) Math.ceil(y + (h + titleFontBounds.height) / 2f);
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
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.LEFT) {
			if (levelNumber > 1) levelNumber--;
			return true;
		} else if (keycode == Input.Keys.RIGHT) {
			if (levelNumber < Levels.NUM_LEVELS) levelNumber++;
			return true;
		}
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
		return false;
	}


	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		
		// Maps pixel coordinates to world units: x scales to WORLD_SIZE and the height follows the
		// screen aspect. y is flipped because screen y grows downward, so a tap at the bottom edge
		// gives y 0.
		float gameHeight = (float) Gdx.graphics.getHeight() * GdxGame.WORLD_SIZE / Gdx.graphics.getWidth();
		float x = (float) screenX / Gdx.graphics.getWidth() * GdxGame.WORLD_SIZE;
		float y = gameHeight - ((float) screenY / Gdx.graphics.getHeight() * gameHeight);
		
		
		// isLocked reflects the value render last set from levelLock, so a locked level's button
		// ignores taps.
		if (playButton.getBounds().contains(x, y) & !playButton.isLocked()) {
			quit = true;
			return true;
		}
		
		if (btnLeftRect.contains(x, y)) {
			if (levelNumber > 1) levelNumber--;
			return true;
		} else if (btnRightRect.contains(x, y)) {
			if (levelNumber < Levels.NUM_LEVELS) levelNumber++;
			return true;
		}
		
		// A tap on the video panel starts the video but still returns false.
		if (lockedButVideo)
			if (orWatchAd.getBounds().contains(x, y))
				game.showVideo();
		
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
