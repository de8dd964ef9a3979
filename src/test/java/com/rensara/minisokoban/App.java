package com.rensara.minisokoban;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.GlyphLayout.GlyphRun;
import com.badlogic.gdx.math.Rectangle;
import com.rensara.minisokoban.animations.DynamicPuzzle;
import com.rensara.minisokoban.animations.Tile;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import device.StandInDevice;

/**
 * AndroidLauncher as Robolectric starts it, on the stand-in device: taps and keys go to the game's
 * view as a player's would, and each is followed by a frame.
 */
public class App {
    final AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    final GdxGame game = (GdxGame) launcher.getApplicationListener();
    final StandInDevice device = new StandInDevice(launcher);
    final View view = ((AndroidGraphics) launcher.getGraphics()).getView();

    /** Runs frames until the assets have loaded and level select shows. */
    App started() {
        long end = System.currentTimeMillis() + 60000;
        while (!(game.getScreen() instanceof MainScreen) && System.currentTimeMillis() < end) {
            device.frame();
        }
        return this;
    }

    SharedPreferences saved() {
        return PreferenceManager.getDefaultSharedPreferences(launcher);
    }

    Screen screen() {
        return game.getScreen();
    }

    /** Taps the point (x, y) of the 12-unit-wide world, y up from the bottom. */
    void tap(float x, float y) {
        float width = view.getWidth(), height = view.getHeight();
        float px = x / 12f * width, py = height - y * width / 12f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
        frames(2);
    }

    /** Taps the middle of a screen's button or area, named by its field. */
    void tap(String name) {
        Object area = read(screen(), name);
        Rectangle r = area instanceof TextButton ? ((TextButton) area).getBounds() : (Rectangle) area;
        tap(r.x + r.width / 2, r.y + r.height / 2);
    }

    void key(int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(2);
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            device.frame();
        }
    }

    /** The board in the levels' own digits, a box on a goal as 5 over the goal it covers. */
    public static String board(DynamicPuzzle puzzle) {
        int width = read(puzzle, "width"), height = read(puzzle, "height");
        char[][] cells = new char[height][width];
        for (char[] row : cells) {
            Arrays.fill(row, '0');
        }
        for (Tile tile : App.<List<Tile>>read(puzzle, "tiles")) {
            char type = (char) ('0' + tile.getType());
            if (type > cells[tile.getY()][tile.getX()]) {
                cells[tile.getY()][tile.getX()] = type;
            }
        }
        Tile player = read(puzzle, "player");
        cells[player.getY()][player.getX()] = '4';
        StringBuilder map = new StringBuilder();
        for (char[] row : cells) {
            map.append(map.length() > 0 ? "/" : "").append(row);
        }
        return map.toString();
    }

    /** The text that the font drew last. */
    static String drawn(BitmapFont font) {
        StringBuilder text = new StringBuilder();
        for (GlyphLayout layout : font.getCache().getLayouts()) {
            for (GlyphRun run : layout.runs) {
                for (Glyph glyph : run.glyphs) {
                    text.append((char) glyph.id);
                }
            }
        }
        return text.toString();
    }

    /** What a screen or button holds that it keeps to itself. */
    @SuppressWarnings("unchecked")
    static <T> T read(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
