/*
 * Shows elapsed play time as MM:SS on a black text button, adding each frame's delta only while
 * started. reset zeroes the count but neither stops ticking nor refreshes the label, which changes
 * on the next ticking update.
 */
package com.rensara.minisokoban;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;

public class StopWatch extends TextButton {

    private boolean ticking;
    private float time;

    public StopWatch(String text_not_used, BitmapFont font, Rectangle bounds, OrthographicCamera camera) {
        super("", font, bounds, camera, Color.BLACK, Color.BLACK);
        ticking = false;
        time = 0.0f;
    }

    public void update(float dt, OrthographicCamera camera) {
        if (ticking) {
            time += dt;
            // The cast truncates before dividing; e.g. 125.7 s gives minutes 2 and seconds 5,
            // shown as 02:05, and minutes past 99 simply print with more digits.
            int minutes = (int) time / 60;
            int seconds = (int) time % 60;
            setText(((minutes < 10) ? "0" + minutes : Integer.toString(minutes)) +
                    ":" + ((seconds < 10) ? "0" + seconds : Integer.toString(seconds)), camera);
        }
    }

    public void start() {
        ticking = true;
    }

    public void stop() {
        ticking = false;
    }

    public void reset() {
        time = 0.0f;
    }

}
