package com.rensara.minisokoban;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import device.StandInDevice;

/**
 * AndroidLauncher as Robolectric starts it, on the stand-in device: taps and keys go to the game's
 * view as a player's would, and each is followed by a frame.
 */
class App {
    final ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
    final AndroidLauncher launcher = controller.get();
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

    /** What a screen shows or holds that it keeps to itself. */
    @SuppressWarnings("unchecked")
    static <T> T read(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
