/*
 * Checks that after reposition a Food is hit where it is drawn: a 2x2 rectangle at the left edge
 * of its texture collides, and one starting just past the right edge does not. Assets finish
 * loading synchronously first, so textures exist before Food is built.
 */
package com.syralia.burgerkinggame.sprites;

import com.badlogic.gdx.math.Rectangle;
import com.syralia.burgerkinggame.Headless;
import com.syralia.burgerkinggame.utils.Assets;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FoodTest {

    @Test
    public void respawnedFoodIsHitWhereItIsDrawn() {
        Headless.start();
        Assets assets = new Assets();
        assets.load();
        assets.manager.finishLoading();
        Food food = new Food(0, 0, assets, Assets.collectWhopper);
        food.reposition(100, 100, Assets.collectWhopper);
        float left = food.getPosition().x;
        float right = left + food.getTexture().getWidth();
        assertTrue(food.collides(new Rectangle(left, 100, 2, 2)));
        // The rectangle spans right + 1 to right + 3, so it stays clear of the texture's width on
        // the right.
        assertFalse(food.collides(new Rectangle(right + 1, 100, 2, 2)));
    }
}
