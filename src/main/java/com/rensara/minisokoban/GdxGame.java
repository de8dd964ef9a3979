/*
 * Boots a libGDX game. create() sets up the camera and batches and queues textures and FreeType
 * fonts on an AssetManager. Each render() then pumps the manager and draws a centred splash image
 * until loading finishes. On the first frame where loading is complete, it copies every asset into
 * public fields, which stay null until then, and switches to MainScreen at the level reported by
 * LevelLock. openLevel builds a GameScreen from Levels.trimmedLevels, and all ad calls go through
 * an optional AdHandler.
 */
package com.rensara.minisokoban;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

/** The main game class */
public class GdxGame extends Game {

	/**
	 * Components are fractions of 255; this colour tints the f2 font.
	 */
	public static final Color GAME_COLOR = new Color(1, 184f / 255f, 0, 1);
	public static final Color GREEN = new Color(50f / 255f, 205f / 255f, 0.24390244f, 1);
	/**
	 * Tints the f7 font.
	 */
	public static final Color BLUE = new Color(30f / 255f, 144f / 255f, 1, 1);
	
	/**
	 * Camera width in world units; the height follows the aspect ratio, e.g. a 1080x1920 portrait
	 * screen gives 12 * 1920 / 1080 ≈ 21.33.
	 */
	public static final float WORLD_SIZE = 12;
	/** How many moves can the player back in time */
	public static final int MAX_MOVES_BACKED_UP = 10;
	
	/**
	 * One font file backs all seven BitmapFonts; only size and colour differ.
	 */
	private static final String FONT = "SourceSansPro-Semibold.otf";

	/**
	 * Owns every texture and font it loads; dispose() releases them, so they must not
	 * be disposed one by one.
	 */
	AssetManager manager = new AssetManager();

	public SpriteBatch batch;
	public SpriteBatch fontBatch;
	public ShapeRenderer shapeRenderer;
	public OrthographicCamera defaultCamera;

	public BitmapFont titleFont;
	public BitmapFont yellowButtonFont;
	public BitmapFont whiteButtonFont;
	public BitmapFont smallBlackFont;
	public BitmapFont smallWhiteFont;
	public BitmapFont smallWhiteButtonFont;
	public BitmapFont smallBlueFont;

	/**
	 * Indexed 0 up, 1 right, 2 down, 3 left; arrows uses the same order.
	 */
	public Texture[] mario;
	public Texture[] arrows;
	public Texture wall;
	public Texture box;
	public Texture boxOk;
	public Texture goal;
	public Texture empty;
	public Texture black;
	public Texture gray;
	public Texture blue;
	public Texture title;
	public Texture play;
	public Texture lock;

	private Texture splashTexture;

	/**
	 * Flips to true once, so assets are fetched and MainScreen is set only on the first fully
	 * loaded frame.
	 */
	private boolean gameLoaded = false;
	/**
	 * Pixel rectangle filled by resize(); it has zero size until the first resize.
	 */
	private Rectangle splashBounds = new Rectangle();

	/**
	 * May be null; every ad method checks it before use.
	 */
	private AdHandler handler;
	/**
	 * Constant gate: when false, all four ad methods do nothing.
	 */
	private static final boolean ADS_ENABLED = true;
	
	// in absolute balance
	public static final float INTERSTITIAL_ADS_BALANCE_TRESHOLD = 6;
	public InterstitialManager interstitialManager;
	
	public AppRatingManager appRatingManager;
	
	/**
	 * Starts at levelLock.getLevelLock() and is overwritten by openLevel; it is the level handed
	 * to MainScreen.
	 */
	private int levelNumber;
	public LevelLock levelLock;

	public GdxGame(AdHandler handler, LevelLock levelLock, InterstitialManager interstitialManager, AppRatingManager appRatingManager) {
		this.handler = handler;
		this.levelLock = levelLock;
		// levelLock must be non-null because it is dereferenced here.
		levelNumber = levelLock.getLevelLock();
		this.interstitialManager = interstitialManager;
		this.appRatingManager = appRatingManager;
	}

	public void openLevel(int level) {
		levelNumber = level;
		// Levels are 1-based: level 1 reads trimmedLevels[0], so 0 or anything past the array
		// length throws.
		GameScreen gameScreen = new GameScreen(this, Levels.trimmedLevels[level - 1], level);
		setScreen(gameScreen);
	}

	@Override
	public void create() {
		if (ADS_ENABLED)
			hideAds();
		// Width over height; the camera height is WORLD_SIZE / ratio, e.g. 1920x1080 gives ratio
		// 1.778 and height 6.75.
		float ratio = (float) Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight();
		defaultCamera = new OrthographicCamera(WORLD_SIZE, WORLD_SIZE / ratio);
		// Centring on half the viewport puts world (0,0) at the bottom-left corner of the screen.
		defaultCamera.position.set(defaultCamera.viewportWidth / 2f, defaultCamera.viewportHeight / 2f, 0);
		defaultCamera.update();

		batch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();

		// Loaded synchronously and outside the manager so it can be drawn while the manager is
		// still loading; dispose() frees it separately.
		splashTexture = new Texture("loading.png");

		// Registers the FreeType loaders and queues the seven fonts before the textures.
		loadFonts();

		// load assets
		manager.load("player_up.png", Texture.class);
		// These keys must match the manager.get calls in render() exactly.
		manager.load("player_right.png", Texture.class);
		manager.load("player_down.png", Texture.class);
		manager.load("player_left.png", Texture.class);
		
		manager.load("arrow_up.png", Texture.class);
		manager.load("arrow_right.png", Texture.class);
		manager.load("arrow_down.png", Texture.class);
		manager.load("arrow_left.png", Texture.class);

		manager.load("wall2.png", Texture.class);
		manager.load("box1.png", Texture.class);
		manager.load("boxOk2.png", Texture.class);
		manager.load("coin2.png", Texture.class);
		manager.load("empty.png", Texture.class);

		manager.load("black.png", Texture.class);
		manager.load("gray.png", Texture.class);
		manager.load("blue.png", Texture.class);
		manager.load("title2.png", Texture.class);
		manager.load("play.png", Texture.class);
		manager.load("lock.png", Texture.class);
	}

	@Override
	public void render() {
		// Game.render() only renders a screen once one is set, so before loading completes only
		// the splash below is drawn.
		super.render();
		// The non-short-circuit & makes manager.update() run every frame, advancing loading by one
		// step each time.
		if (manager.update() & !gameLoaded) {
			gameLoaded = true;

			// Created only here, which is why dispose() checks it for null.
			fontBatch = new SpriteBatch();
			getFonts();

			mario = new Texture[4];
			mario[0] = manager.get("player_up.png", Texture.class);
			mario[1] = manager.get("player_right.png", Texture.class);
			mario[2] = manager.get("player_down.png", Texture.class);
			mario[3] = manager.get("player_left.png", Texture.class);
			
			arrows = new Texture[4];
			arrows[0] = manager.get("arrow_up.png", Texture.class);
			arrows[1] = manager.get("arrow_right.png", Texture.class);
			arrows[2] = manager.get("arrow_down.png", Texture.class);
			arrows[3] = manager.get("arrow_left.png", Texture.class);

			wall = manager.get("wall2.png", Texture.class);
			box = manager.get("box1.png", Texture.class);
			boxOk = manager.get("boxOk2.png", Texture.class);
			goal = manager.get("coin2.png", Texture.class);
			empty = manager.get("empty.png", Texture.class);

			black = manager.get("black.png", Texture.class);
			gray = manager.get("gray.png", Texture.class);
			blue = manager.get("blue.png", Texture.class);
			title = manager.get("title2.png", Texture.class);
			play = manager.get("play.png", Texture.class);
			lock = manager.get("lock.png", Texture.class);

			// Uses the constructor's level unless openLevel already changed it.
			setScreen(new MainScreen(this,levelNumber));

		} else if (!gameLoaded) {
			// The batch still has its default pixel projection, so splashBounds is given in screen
			// pixels.
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			batch.begin();
			batch.draw(splashTexture, splashBounds.x, splashBounds.y, splashBounds.width, splashBounds.height);
			batch.end();
		}

	}

	@Override
	public void resize(int width, int height) {
		defaultCamera.viewportWidth = WORLD_SIZE;
		// Float arithmetic keeps the fraction, e.g. 1080x1920 gives 21.33.
		defaultCamera.viewportHeight = WORLD_SIZE * height / width;
		// The splash takes a quarter of the screen width, and its height keeps the texture's
		// aspect, e.g. a 1080-wide screen and a 512x256 texture give 270x135.
		splashBounds.width = Gdx.graphics.getWidth() / 4f;
		splashBounds.height = splashBounds.width * splashTexture.getHeight() / splashTexture.getWidth();

		// Centres the splash on both axes.
		splashBounds.x = (Gdx.graphics.getWidth() - splashBounds.width) / 2f;
		splashBounds.y = (Gdx.graphics.getHeight() - splashBounds.height) / 2f;
	}

	@Override
	public void dispose() {
		// The splash texture and the batches are not owned by the manager, so they are freed by
		// hand.
		splashTexture.dispose();
		batch.dispose();
		// only created once the assets have finished loading
		if (fontBatch != null)
			fontBatch.dispose();
		// Disposes all managed textures and fonts, including the ones referenced by the public
		// fields, and stops the manager's loader thread.
		manager.dispose();
		shapeRenderer.dispose();
	}

	private void loadFonts() {
		FileHandleResolver resolver = new InternalFileHandleResolver();
		// With these loaders, any ".otf" BitmapFont key loads the file named in fontFileName; keys
		// f1–f7 only name the cached entries.
		manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
		manager.setLoader(BitmapFont.class, ".otf", new FreetypeFontLoader(resolver));
		FreetypeFontLoader.FreeTypeFontLoaderParameter param1 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		param1.fontFileName = FONT;
		// Sizes scale with screen height, e.g. 1920 px gives ceil(123.87) = 124 px here, 39 for
		// /50, 64 for /30 and 32 for /60.
		param1.fontParameters.size = (int) Math.ceil(Gdx.graphics.getHeight() / 15.5f);
		param1.fontParameters.color = Color.WHITE;
		// Distinct keys make the manager build a separate font for each parameter set.
		manager.load("f1.otf", BitmapFont.class, param1);

		FreetypeFontLoader.FreeTypeFontLoaderParameter param2 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		param2.fontFileName = FONT;
		param2.fontParameters.size = (int) Math.ceil(Gdx.graphics.getHeight() / 50f);
		param2.fontParameters.color = GAME_COLOR;
		manager.load("f2.otf", BitmapFont.class, param2);

		FreetypeFontLoader.FreeTypeFontLoaderParameter param3 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		param3.fontFileName = FONT;
		param3.fontParameters.size = (int) Math.ceil(Gdx.graphics.getHeight() / 30f);
		param3.fontParameters.color = Color.WHITE;
		manager.load("f3.otf", BitmapFont.class, param3);

		FreetypeFontLoader.FreeTypeFontLoaderParameter param4 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		param4.fontFileName = FONT;
		param4.fontParameters.size = (int) Math.ceil(Gdx.graphics.getHeight() / 60f);
		param4.fontParameters.color = Color.BLACK;
		manager.load("f4.otf", BitmapFont.class, param4);

		FreetypeFontLoader.FreeTypeFontLoaderParameter param5 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		param5.fontFileName = FONT;
		param5.fontParameters.size = (int) Math.ceil(Gdx.graphics.getHeight() / 60f);
		param5.fontParameters.color = Color.WHITE;
		manager.load("f5.otf", BitmapFont.class, param5);

		FreetypeFontLoader.FreeTypeFontLoaderParameter param6 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		param6.fontFileName = FONT;
		// Same size as f2 but white.
		param6.fontParameters.size = param2.fontParameters.size;
		param6.fontParameters.color = Color.WHITE;
		manager.load("f6.otf", BitmapFont.class, param6);
		
		FreetypeFontLoader.FreeTypeFontLoaderParameter param7 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		param7.fontFileName = FONT;
		// Same size as f3 but blue.
		param7.fontParameters.size = param3.fontParameters.size;
		param7.fontParameters.color = BLUE;
		manager.load("f7.otf", BitmapFont.class, param7);

	}

	/**
	 * Must only run after manager.update() has returned true, since manager.get throws for assets
	 * that are not loaded.
	 */
	private void getFonts() {
		titleFont = manager.get("f1.otf", BitmapFont.class);
		yellowButtonFont = manager.get("f2.otf", BitmapFont.class);
		whiteButtonFont = manager.get("f3.otf", BitmapFont.class);
		smallBlackFont = manager.get("f4.otf", BitmapFont.class);
		smallWhiteFont = manager.get("f5.otf", BitmapFont.class);
		smallWhiteButtonFont = manager.get("f6.otf", BitmapFont.class);
		smallBlueFont = manager.get("f7.otf", BitmapFont.class);
	}

	/**
	 * Shows the handler's ads; like the other ad methods, it does nothing when the handler is
	 * null.
	 */
	public void showAds() {
		if (ADS_ENABLED)
			if (handler != null) {
				handler.showAds(true);
			}
	}

	public void hideAds() {
		if (ADS_ENABLED)
			if (handler != null) {
				handler.showAds(false);
			}
	}

	/**
	 * Passes the call straight to the handler.
	 */
	public void showVideo() {
		if (ADS_ENABLED)
			if (handler != null) {
				handler.showVideo();
			}
	}

	/**
	 * Passes the call straight to the handler.
	 */
	public void showInterstitial() {
		if (ADS_ENABLED)
			if (handler != null) {
				handler.showInterstitial();
			}
	}

	/**
	 * Convert screen dimensions to world dimensions according to current
	 * aspectRatio
	 */
	static final float getVisibleWorldHeight() {

		// Height over width, the reverse of create()'s ratio, e.g. 1080x1920 gives 12 * 1.778 ≈
		// 21.33 units, matching resize().
		float aspectRatio = (float) Gdx.graphics.getHeight() / (float) Gdx.graphics.getWidth();

		return WORLD_SIZE * (aspectRatio);
	}

}
