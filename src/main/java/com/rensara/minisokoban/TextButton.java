/*
 * Draws a rectangular button in camera world units with a ShapeRenderer and its text, centered,
 * with a BitmapFont. Each change of text or bounds reruns calculateTextBounds, which rebuilds the
 * glyph layout and converts the button center from viewport units to screen pixels. renderText
 * therefore expects a SpriteBatch working in pixel coordinates, while renderShapes expects a
 * ShapeRenderer working in world units.
 */
package com.rensara.minisokoban;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class TextButton {

    private String text;
    private BitmapFont font;

    private Color primaryColor;
    private Color secondaryColor;

    protected Rectangle bounds;
    protected Rectangle textBounds = new Rectangle();

    private GlyphLayout layout;

    public TextButton(String text, BitmapFont font, Rectangle bounds, OrthographicCamera camera, Color primaryColor, Color secondaryColor) {
        this.text = text;
        this.font = font;
        this.bounds = bounds;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        calculateTextBounds(camera);
    }

    public void setText(String text, OrthographicCamera camera) {
        this.text = text;
        calculateTextBounds(camera);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle bounds, OrthographicCamera camera) {
        this.bounds = bounds;
        calculateTextBounds(camera);
    }

    public void setBounds(float x, float y, float width, float height, OrthographicCamera camera) {
        setBounds(new Rectangle(x, y, width, height), camera);
    }

    public void renderShapes(ShapeRenderer shapeRenderer) {
        float borderWidth = 0.1f;
        shapeRenderer.setColor(primaryColor);
        shapeRenderer.rect(bounds.x, bounds.y, bounds.width, bounds.height);
        // This compares references, not color values: with the same Color object only one rect is
        // drawn, otherwise three nested rects are layered, inset 0, 0.1 and 0.15 units, as
        // primary, secondary, primary.
        if (primaryColor != secondaryColor) {
            shapeRenderer.setColor(secondaryColor);
            shapeRenderer.rect(bounds.x + borderWidth, bounds.y + borderWidth, bounds.width - 2 * borderWidth, bounds.height - 2 * borderWidth);
            shapeRenderer.setColor(primaryColor);
            shapeRenderer.rect(bounds.x + 1.5f * borderWidth, bounds.y + 1.5f * borderWidth, bounds.width - 3 * borderWidth, bounds.height - 3 * borderWidth);
        }
    }

    public void renderText(SpriteBatch batch) {
        font.draw(batch, layout, this.textBounds.x, this.textBounds.y);
    }

    private void calculateTextBounds(OrthographicCamera camera) {
        // A new layout is measured on every text or bounds change, and textBounds takes its width
        // and height from it.
        layout = new GlyphLayout(font, text);
        textBounds.width = layout.width;
        textBounds.height = layout.height;

        float textX = bounds.x + bounds.width / 2;
        float textY = bounds.y + bounds.height / 2;

        // Maps viewport units to pixels; e.g. center x 5 in a 10-unit-wide viewport on a
        // 1080-pixel-wide screen gives 540.
        textX = textX / camera.viewportWidth * Gdx.graphics.getWidth();
        textY = textY / camera.viewportHeight * Gdx.graphics.getHeight();

        textBounds.x = textX - textBounds.width / 2;
        // BitmapFont draws downward from the given y, so raising y by half the text height centers
        // the text vertically on the button.
        textBounds.y = textY + textBounds.height / 2;
    }

}
