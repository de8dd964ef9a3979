/*
 * Checks the start: a splash first, with no screen set, then level select at level 1 once the
 * assets have loaded.
 */
package com.rensara.minisokoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void showsTheSplashThenLevelSelectAtLevelOne() {
        App app = new App();
        app.frames(1);
        // After one frame the game has no screen yet, only the 128-wide splash texture.
        assertNull(app.screen());
        Texture splash = App.read(app.game, "splashTexture");
        assertEquals(128, splash.getWidth());

        app.started();
        assertTrue(app.screen() instanceof MainScreen);
        assertEquals(1, (int) App.read(app.screen(), "levelNumber"));
    }
}
