/*
 * Runs one box-pushing puzzle level. It lays out a world 12 units wide, with a 12×12 puzzle area
 * above a diamond of four arrow buttons, draws the board framed by wall tiles along with buttons
 * and labels, and turns key presses and touches into moves on a DynamicPuzzle. Each allowed move
 * is counted and pushed onto a bounded undo stack, and undo pops a move and reverses it on the
 * puzzle. After every allowed move the level is checked for completion, which blocks further
 * moves, clears the history, stops the timer and unlocks the next level. resize must run before
 * render or touchDown, because it creates the arrow rectangles and touch circles that both of them
 * read.
 */
package com.rensara.minisokoban;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.rensara.minisokoban.animations.DynamicPuzzle;
import com.rensara.minisokoban.animations.PlayerMoveOutcome;

import java.util.Stack;

import static com.badlogic.gdx.graphics.Color.BLACK;
import static com.badlogic.gdx.graphics.Color.WHITE;

/**
 * The screen is its own input processor, installed in show, so the key and touch handlers share
 * the fields below with render.
 */
public class GameScreen implements Screen, InputProcessor {

    // Direction indices, shared by the arrow buttons and DynamicPuzzle.movePlayer
    private static final int UP = 0, RIGHT = 1, DOWN = 2, LEFT = 3;

    /**
     * Set the first time the puzzle reports completion and never cleared in this class. After
     * that, move, undo and restart input is ignored, and render swaps pause and undo for next and
     * quit.
     */
    private boolean levelCompleted = false;

    /**
     * Screen-pixel y of the level label, converted from world units in resize because fontBatch
     * draws in pixels.
     */
    private float levelNumberY;
    /**
     * World y of the bottom of the 12×12 puzzle area, set to 60% of the height the puzzle leaves
     * over, so more room lies below than above. Example: a viewport height of 20 gives (20 - 12) *
     * 0.6 = 4.8, leaving 4.8 below and 3.2 above.
     */
    private float puzzleLowerYBound;


    private final float BTN_SIZE = 1.5f;
    private final float BTN_MARGIN = 0.25f;

    /**
     * Undo history of allowed moves, capped at MAX_MOVES_BACKED_UP entries. An empty stack hides
     * the undo button and, once the level is completed, lets quit take its slot.
     */
    private Stack<PlayerMoveOutcome> stack = new SizedStack<PlayerMoveOutcome>(GdxGame.MAX_MOVES_BACKED_UP);

    private final GdxGame game;

    /**
     * Kept so restart can reload the same level and so the designer-credit suffix checks can read
     * it.
     */
    private final String level;
    private final int levelNumber;
    DynamicPuzzle dPuzz;

    private final GlyphLayout levelNumberLayout, levelNumberCompletedLayout;


    /**
     * Filled in resize. Index i is both the texture game.arrows[i] and the direction passed to
     * movePlayer, so the order must match the direction constants.
     */
    private Rectangle[] arrows;
    private Circle[] arrowTouchCircles;

    /**
     * back and quit share one rectangle at the bottom left, and pause and next share its mirror at
     * the bottom right. At most one of each pair is drawn at a time.
     */
    private TextButton back, quit, pause, next;

    /**
     * One hint each for levels 1 to 3, read at index levelNumber - 1.
     */
    private final TextButton[] tutorial;

    private final boolean designedByMaria, designedByMunsJR, designedByMunsSR;
    private final TextButton
            designedByMariaButton, designedByMunsJRButton, designedByMunsSRButton;

    private MovesTextButton movesCounter;
    private TierButton tierButton;
    private StopWatch stopWatch;


    public GameScreen(GdxGame game, String level, int levelNumber) {
        this.game = game;

        this.level = level;
        this.levelNumber = levelNumber;

        // Uses the camera's current viewport height, and resize recomputes it from the real window
        // size.
        resizePuzzleLowerYBound();
        dPuzz = new DynamicPuzzle(level,
                new Rectangle(
                        0, 0,
                        12,
                        GdxGame.getVisibleWorldHeight())
        );
        // The puzzle may use the whole visible world, but its board is fitted inside the 12×12
        // square starting at puzzleLowerYBound.
        dPuzz.setMaxBounds(0, puzzleLowerYBound, 12, 12);
        dPuzz.occupyMaximumSpaceWithinBounds();

        levelNumberLayout = new GlyphLayout(game.whiteButtonFont, "Level #" + levelNumber);
        levelNumberCompletedLayout = new GlyphLayout(game.whiteButtonFont, "Completed #" + levelNumber);

        arrows = new Rectangle[4];
        arrowTouchCircles = new Circle[4];

        // resize replaces the bounds of all four bottom buttons, so these rectangles only matter
        // until then.
        back = new TextButton(
                "Undo", game.yellowButtonFont,
                new Rectangle(0, 0, 1, 1),
                game.defaultCamera,
                BLACK, GdxGame.GAME_COLOR);

        quit = new TextButton(
                "Quit", game.yellowButtonFont,
                back.getBounds(),
                game.defaultCamera,
                BLACK, GdxGame.GAME_COLOR);

        pause = new TextButton(
                "Pause", game.yellowButtonFont,
                new Rectangle(0, 0, 1, 1),
                game.defaultCamera,
                BLACK, GdxGame.GAME_COLOR);

        next = new TextButton(
                "Next", game.yellowButtonFont,
                pause.getBounds(),
                game.defaultCamera,
                BLACK, GdxGame.GAME_COLOR);

        tutorial = new TextButton[3];
        tutorial[0] = new TextButton(
                "Push the box on the target!", game.smallBlackFont,
                new Rectangle(3.5f, puzzleLowerYBound + 4f, 5.5f, 0.5f),
                game.defaultCamera,
                WHITE, WHITE);
        tutorial[1] = new TextButton(
                "There may be multiple boxes and targets.", game.smallBlackFont,
                new Rectangle(2f, puzzleLowerYBound + 3f, 8f, 0.5f),
                game.defaultCamera,
                WHITE, WHITE);
        tutorial[2] = new TextButton(
                "You cannot push two boxes at once.", game.smallBlackFont,
                new Rectangle(2.5f, puzzleLowerYBound + 1f, 7f, 0.5f),
                game.defaultCamera,
                WHITE, WHITE);

        // Suffix checks on the level string choose a credit label. If several match, render shows
        // only the first, in this order.
        designedByMaria  = level.endsWith("Alex");
        designedByMunsJR = level.endsWith("Sam");
        designedByMunsSR = level.endsWith("Robin");

        // Each credit sits just above the puzzle area, at its bottom plus its 12-unit height plus
        // one margin.
        designedByMariaButton = new TextButton(
                "Level by: Alex Doe", game.smallBlackFont,
                new Rectangle(
                        4.5f, puzzleLowerYBound + 12f + BTN_MARGIN,
                        3f, 0.5f),
                game.defaultCamera,
                WHITE, WHITE
        );
        designedByMunsJRButton = new TextButton(
                "Level by: Sam Roe", game.smallBlackFont,
                new Rectangle(
                        3.5f, puzzleLowerYBound + 12f + BTN_MARGIN,
                        5f, 0.5f),
                game.defaultCamera,
                WHITE, WHITE
        );
        designedByMunsSRButton = new TextButton(
                "Level by: robin.example", game.smallBlackFont,
                new Rectangle(
                        3.75f, puzzleLowerYBound + 12f + BTN_MARGIN,
                        4.5f, 0.5f),
                game.defaultCamera,
                WHITE, WHITE
        );

        // The three top-bar widgets start with empty rectangles, and resize places them.
        movesCounter = new MovesTextButton(
                game.smallWhiteFont,
                new Rectangle(),
                game.defaultCamera
        );

        tierButton = new TierButton(
                levelNumber,
                game.smallWhiteFont,
                new Rectangle(),
                game.defaultCamera
        );

        stopWatch = new StopWatch(
                "00:00",
                game.smallWhiteFont,
                new Rectangle(),
                game.defaultCamera
        );
    }

    @Override
    public void show() {
        // Reinstalling this processor on every show routes input back here after another screen
        // has had it.
        Gdx.input.setInputProcessor(this);
        game.hideAds();
        stopWatch.start();

        // Interstitials are paid for from an accumulated balance. When the balance reaches the
        // threshold, one ad is shown and exactly one threshold is deducted, so a balance of 5 with
        // a threshold of 3 shows an ad and leaves 2.
        if (game.interstitialManager.getInterstitialBalance() >= GdxGame.INTERSTITIAL_ADS_BALANCE_TRESHOLD) {
            game.showInterstitial();
            game.interstitialManager.removeFromInterstitialBalance(GdxGame.INTERSTITIAL_ADS_BALANCE_TRESHOLD);
        }
    }

    @Override
    public void render(float delta) {
        // The camera and both projection matrices are refreshed every frame, so a resize takes
        // effect on the next draw.
        game.defaultCamera.update();
        game.batch.setProjectionMatrix(game.defaultCamera.combined);
        game.shapeRenderer.setProjectionMatrix(game.defaultCamera.combined);

        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The timer advances before drawing, so its text shows this frame's time.
        stopWatch.update(delta, this.game.defaultCamera);

        game.batch.begin();

        // Walls fill the strip above the puzzle up to the viewport top, with an inclusive bound so
        // a partial tile covers the edge. They then fill the right side and everything below, and
        // after the puzzle is drawn, the left side.
        float tileSize = dPuzz.getTileSize();

        // Fill the area around the puzzle with wall tiles
        for (float y = dPuzz.bounds.y + dPuzz.bounds.height, x; y <= game.defaultCamera.viewportHeight; y += tileSize) {
            for (x = 0; x < 12; x += tileSize) {
                game.batch.draw(game.wall, x, y, tileSize, tileSize);
            }
        }

        // The side columns cover only the puzzle's own rows, because the strips above and below
        // already span the full 12-unit width.
        for (float x = dPuzz.bounds.x + dPuzz.bounds.width; x < 12; x += tileSize) {
            for (float y = 0; y < dPuzz.bounds.height; y += tileSize) {
                game.batch.draw(game.wall, x, dPuzz.bounds.y + y, tileSize, tileSize);
            }
        }

        // Starting one tile below the puzzle and running while y >= -tileSize leaves no gap at the
        // bottom edge.
        for (float y = dPuzz.bounds.y - tileSize; y >= -tileSize; y -= tileSize) {
            for (float x = 0; x < 12; x += tileSize) {
                game.batch.draw(game.wall, x, y, tileSize, tileSize);
            }
        }

        dPuzz.render(game);

        for (float x = dPuzz.bounds.x - tileSize; x >= -tileSize; x -= tileSize) {
            for (float y = 0; y < dPuzz.bounds.height; y += tileSize) {
                game.batch.draw(game.wall, x, dPuzz.bounds.y + y, tileSize, tileSize);
            }
        }

        // Each arrow texture is drawn in the rectangle resize computed for the same direction
        // index.
        game.batch.draw(game.arrows[UP], arrows[UP].x, arrows[UP].y, arrows[UP].width, arrows[UP].height);
        game.batch.draw(game.arrows[RIGHT], arrows[RIGHT].x, arrows[RIGHT].y, arrows[RIGHT].width, arrows[RIGHT].height);
        game.batch.draw(game.arrows[DOWN], arrows[DOWN].x, arrows[DOWN].y, arrows[DOWN].width, arrows[DOWN].height);
        game.batch.draw(game.arrows[LEFT], arrows[LEFT].x, arrows[LEFT].y, arrows[LEFT].width, arrows[LEFT].height);

        // A black bar 0.5 units high along the top edge, behind the moves counter, tier and
        // stopwatch.
        game.batch.draw(game.black, 0, game.defaultCamera.viewportHeight - 0.5f, 12, 0.5f);
        game.batch.end();


        // Button backgrounds are drawn in one filled ShapeRenderer pass and their labels in the
        // later fontBatch pass. Both passes must test the same conditions so every background gets
        // its text.
        game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        // Undo shows whenever history exists. Quit takes its slot only after completion, which has
        // cleared the history.
        if (!stack.empty()) {
            back.renderShapes(game.shapeRenderer);
        }
        else if (levelCompleted) {
            quit.renderShapes(game.shapeRenderer);
        }

        // Next is offered only after completion, and only when a later level exists.
        if (!levelCompleted) {
            pause.renderShapes(game.shapeRenderer);
        }
        else if (levelNumber < Levels.NUM_LEVELS) {
            next.renderShapes(game.shapeRenderer);
        }

        // levelNumber must be at least 1, since level 1 reads tutorial[0].
        if (levelNumber <= 3) {
            tutorial[levelNumber - 1].renderShapes(game.shapeRenderer);
        }

        if (designedByMaria) {
            designedByMariaButton.renderShapes(game.shapeRenderer);
        }
        else if (designedByMunsJR) {
            designedByMunsJRButton.renderShapes(game.shapeRenderer);
        }
        else if (designedByMunsSR) {
            designedByMunsSRButton.renderShapes(game.shapeRenderer);
        }

        game.shapeRenderer.end();

        game.fontBatch.begin();

        if (!stack.empty()) {
            back.renderText(game.fontBatch);
        }
        else if (levelCompleted) {
            quit.renderText(game.fontBatch);
        }

        if (!levelCompleted) {
            pause.renderText(game.fontBatch);
        }
        else if (levelNumber < Levels.NUM_LEVELS) {
            next.renderText(game.fontBatch);
        }

        // The active label is centered using its measured pixel width, at the pixel y computed in
        // resize.
        game.whiteButtonFont.draw(
                game.fontBatch,
                levelCompleted ? levelNumberCompletedLayout : levelNumberLayout,
                (Gdx.graphics.getWidth() - (levelCompleted ? levelNumberCompletedLayout :levelNumberLayout).width) / 2,
                levelNumberY);

        if (levelNumber <= 3) {
            tutorial[levelNumber - 1].renderText(game.fontBatch);
        }

        if (designedByMaria) {
            designedByMariaButton.renderText(game.fontBatch);
        }
        else if (designedByMunsJR) {
            designedByMunsJRButton.renderText(game.fontBatch);
        }
        else if (designedByMunsSR) {
            designedByMunsSRButton.renderText(game.fontBatch);
        }

        movesCounter.renderText(game.fontBatch);
        tierButton.renderText(game.fontBatch);
        stopWatch.renderText(game.fontBatch);

        game.fontBatch.end();
    }

    @Override
    public void resize(int width, int height) {
        game.defaultCamera.viewportWidth = GdxGame.WORLD_SIZE;
        // The width stays at WORLD_SIZE units and the height follows the window's aspect ratio, so
        // a taller window gets more vertical room.
        game.defaultCamera.viewportHeight = GdxGame.WORLD_SIZE * height / width;

        resizePuzzleLowerYBound();

        // Converts the world y 1.68 units above the puzzle's top edge (lower bound + 12) into
        // screen pixels for the font batch.
        levelNumberY = (puzzleLowerYBound + 13.68f) / game.defaultCamera.viewportHeight * Gdx.graphics.getHeight();

        // The arrows are centered vertically in the space below the puzzle. With a lower bound of
        // 4.8, y = 2.4, so UP sits at (5.25, 3.4), RIGHT at (7.0, 1.65), DOWN at (5.25, -0.1) and
        // LEFT at (3.5, 1.65).
        float y = puzzleLowerYBound / 2;

        arrows[UP]    = new Rectangle(5.25f, y + 0.75f + BTN_MARGIN, BTN_SIZE, BTN_SIZE);
        arrows[RIGHT] = new Rectangle(arrows[UP].x + BTN_SIZE + BTN_MARGIN, y - 0.75f, BTN_SIZE, BTN_SIZE);
        arrows[DOWN]  = new Rectangle(arrows[UP].x, y - 0.75f - BTN_SIZE - BTN_MARGIN, BTN_SIZE, BTN_SIZE);
        arrows[LEFT]  = new Rectangle(arrows[UP].x - BTN_SIZE - BTN_MARGIN, arrows[RIGHT].y, BTN_SIZE, BTN_SIZE);

        // Touch radius: half the distance between the centers of two neighbouring arrows
        float r = (float) Math.sqrt(Math.pow(arrows[RIGHT].x - arrows[UP].x, 2) + Math.pow(arrows[RIGHT].y - arrows[UP].y, 2)) / 2;

        // UP and RIGHT are offset by 1.75 on both axes, so r = sqrt(1.75² + 1.75²) / 2 ≈ 1.24 and
        // neighbouring circles just touch. The 0.75 offset is half of BTN_SIZE, which puts each
        // circle at its square's center.
        for (int i = UP; i <= LEFT; i++) {
            arrowTouchCircles[i] = new Circle(arrows[i].x + 0.75f, arrows[i].y + 0.75f, r);
        }

        // Undo and quit sit at the bottom left, level with the DOWN arrow: x 0.25, width 1.5 + 0.5
        // + 0.25 = 2.25, height 1.5.
        Rectangle btnBounds = new Rectangle(
                BTN_MARGIN, arrows[DOWN].y,
                BTN_SIZE + 0.5f + BTN_MARGIN, BTN_SIZE);

        back.setBounds(btnBounds, game.defaultCamera);
        quit.setBounds(btnBounds, game.defaultCamera);
        // Pause mirrors that rectangle across the 12-unit width, at x = 12 - 0.25 - 2.25 = 9.5.
        pause.setBounds(new Rectangle(12 - btnBounds.x - btnBounds.width, btnBounds.y, btnBounds.width, btnBounds.height), game.defaultCamera);
        next.setBounds(pause.getBounds(), game.defaultCamera);

        // The top row of widgets sits on the 0.5-high black bar drawn in render.
        movesCounter.setBounds(new Rectangle(0, game.defaultCamera.viewportHeight - 0.5f, 2, 0.5f), game.defaultCamera);
        tierButton.setBounds(new Rectangle(5, game.defaultCamera.viewportHeight - 0.5f, 2, 0.5f), game.defaultCamera);
        stopWatch.setBounds(new Rectangle(10.5f, tierButton.getBounds().y, 1.5f, 0.5f), game.defaultCamera);

        // The puzzle is refitted with the same bounds the constructor used, now for the new
        // viewport height.
        dPuzz.resize(new Rectangle(
                0, 0,
                12, game.defaultCamera.viewportHeight)
        );

        dPuzz.setMaxBounds(0, puzzleLowerYBound, 12, 12);
        dPuzz.occupyMaximumSpaceWithinBounds();
    }

    private void resizePuzzleLowerYBound() {
        puzzleLowerYBound = (game.defaultCamera.viewportHeight - 12) * 0.6f;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Stopping here keeps time from running while another screen, such as the pause screen, is
        // active. show starts the timer again when this screen returns.
        stopWatch.stop();
    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean keyDown(int keycode) {
        // Non-arrow keys leave direction at UP, but only the arrow cases below read it.
        int direction = 0;

        switch (keycode) {
            case Input.Keys.UP: direction = UP; break;
            case Input.Keys.RIGHT: direction = RIGHT; break;
            case Input.Keys.DOWN: direction = DOWN; break;
            case Input.Keys.LEFT: direction = LEFT; break;
        }

        switch (keycode) {
            case Input.Keys.UP:
            case Input.Keys.RIGHT:
            case Input.Keys.DOWN:
            case Input.Keys.LEFT:
                // Moves after completion are ignored, but the key is still reported as handled.
                if (levelCompleted)
                    return true;

                PlayerMoveOutcome outcome = dPuzz.movePlayer(direction);

                // Only allowed moves are counted and recorded. The outcome's direction and push
                // flag are what undo needs later.
                if (outcome.allowed) {
                    if (!levelCompleted) {
                        movesCounter.addMove(game.defaultCamera);
                        stack.push(outcome);
                    }

                    // Completion is checked after recording, so the final move is counted before
                    // checkIfLevelIsCompleted clears the history.
                    checkIfLevelIsCompleted();
                }

                return true;
            case Input.Keys.R:
                if (levelCompleted)
                    return true;

                restart();
                return true;
            case Input.Keys.B:
                // B returns to the main screen, passing the level number, and works even after
                // completion.
                game.setScreen(new MainScreen(game, levelNumber));
                return true;
            case Input.Keys.BACKSPACE:
                if (levelCompleted)
                    return true;

                // Undo decrements the counter and reverses the popped move on the puzzle. With
                // empty history it does nothing.
                if (!stack.empty()) {
                    movesCounter.removeMove(game.defaultCamera);

                    outcome = stack.pop();
                    dPuzz.undoMove(outcome.direction, outcome.pushWasMade);
                }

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
        // Convert screen coordinates to world coordinates
        float worldHeight = Gdx.graphics.getHeight() * GdxGame.WORLD_SIZE / Gdx.graphics.getWidth();

        // These lines mirror the resize formula, so worldHeight equals the viewport height. y is
        // flipped because screen y grows downward: screenY 0 maps to worldHeight, and the bottom
        // pixel row maps to near 0.
        float x = (float) screenX / Gdx.graphics.getWidth() * GdxGame.WORLD_SIZE;
        float y = worldHeight - (float) screenY / Gdx.graphics.getHeight() * worldHeight;

        // direction stays UP unless a later circle contains the point, which is why the loop can
        // start at RIGHT.
        int direction = 0;

        for (int i = RIGHT; i <= LEFT; i++) {
            if (arrowTouchCircles[i].contains(x, y)) {
                direction = i;
            }
        }


        // Arrow touches win over every button. The order of the branches below decides which
        // action wins where regions overlap.
        if (arrowTouchCircles[UP].contains(x, y) || arrowTouchCircles[RIGHT].contains(x, y)
                || arrowTouchCircles[DOWN].contains(x, y) || arrowTouchCircles[LEFT].contains(x, y)) {

            if (levelCompleted)
                return true;

            PlayerMoveOutcome outcome = dPuzz.movePlayer(direction);

            if (outcome.allowed) {
                if (!levelCompleted) {
                    movesCounter.addMove(game.defaultCamera);
                    stack.push(outcome);
                }

                checkIfLevelIsCompleted();
            }

            return true;
        }

        else if (levelCompleted && quit.getBounds().contains(x, y)) {
            // Quit shares undo's rectangle and wins it once the level is completed.
            game.setScreen(new MainScreen(game, levelNumber));
            return true;
        }

        else if (back.getBounds().contains(x, y) & !stack.empty()) {
            if (levelCompleted)
                return true;

            // These are the same undo steps as BACKSPACE in keyDown.
            movesCounter.removeMove(game.defaultCamera);

            PlayerMoveOutcome outcome = stack.pop();
            dPuzz.undoMove(outcome.direction, outcome.pushWasMade);
            return true;
        }


        else if (!levelCompleted) {
            if (pause.getBounds().contains(x, y)) {
                // The pause screen receives this screen along with the rating manager.
                game.setScreen(new PauseScreen(game, this, game.appRatingManager));
                return true;
            }
        }
        else {
            if (levelNumber < Levels.NUM_LEVELS && next.getBounds().contains(x, y)) {
                // Level numbers start at 1 and the array index at 0, so index levelNumber holds
                // the next level and levelNumber + 1 is its number.
                game.setScreen(new GameScreen(game, Levels.trimmedLevels[levelNumber], levelNumber + 1));
                return true;
            }
        }

        // Touches outside every active region are reported as not handled.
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

    /**
     * Moves, board, undo history and timer are all reset together. The counter only matches the
     * stack size up to MAX_MOVES_BACKED_UP moves, since the undo history keeps only the latest.
     */
    public void restart() {
        // levelCompleted is left as it is. keyDown calls this only while the level is unfinished.
        movesCounter.setMoves(0, game.defaultCamera);

        dPuzz.reloadWorld(level);
        stack.clear();

        // The timer is reset and then started, so it counts from 00:00 again.
        stopWatch.reset();
        stopWatch.start();
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    /**
     * Called after each allowed move. On first completion it vibrates for 25 ms, stops the timer,
     * unlocks levelNumber + 1 and reports the level to the interstitial manager, all inside the
     * guard so each happens only once.
     */
    private void checkIfLevelIsCompleted() {
        if (dPuzz.isCompleted()) {

            if (!levelCompleted) {
                Gdx.input.vibrate(25);

                stopWatch.stop();

                game.levelLock.unlock(levelNumber + 1);
                game.interstitialManager.onInterstitialLevelCompleted(levelNumber);
            }

            // Clearing the history removes undo after a win and lets render show quit in that
            // slot.
            stack.clear();
            levelCompleted = true;
        }
    }
}
