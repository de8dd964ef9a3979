/*
 * Labels a black text button with a difficulty tier derived from the level number: up to 15
 * Beginner (including zero and negatives), 16 to 30 Intermediate, 31 to 45 Expert, anything higher
 * Master.
 */
package com.rensara.minisokoban;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;

public class TierButton extends TextButton {

    public TierButton(int level, BitmapFont font, Rectangle bounds, OrthographicCamera camera) {
        // The super call must come first, so it starts with empty text that setText replaces
        // below.
        super("", font, bounds, camera, Color.BLACK, Color.BLACK);
        String text;
        if (level <= 15) {
            text = "Beginner";
        } else if (level <= 30) {
            text = "Intermediate";
        } else if (level <= 45) {
            text = "Expert";
        } else {
            text = "Master";
        }
        setText(text, camera);
    }

}
