package com.syralia.burgerkinggame.utils;

import c.b.a.a.a_2;
import c.b.a.a.e_2;
import c.b.a.b.b_2;
import c.b.a.d.p;

/**
 * Holds one path-and-type descriptor per game file, plus one manager per Assets instance. The
 * descriptors are static, so every instance shares them.
 */
public class Assets {

    // AssetDescriptor
    public static final a_2<p> explosion = new a_2<p>("burgerking/graphics/explosion-anim.png", p.class);
    /**
     * Textures live under one graphics folder, while sounds and fonts use their own roots. A
     * renamed file must be changed here, because nothing else maps these names to disk.
     */
    public static final a_2<p> background = new a_2<p>("burgerking/graphics/background.png", p.class);
    public static final a_2<p> topEdge = new a_2<p>("burgerking/graphics/topedge.png", p.class);
    public static final a_2<p> bottomEdge = new a_2<p>("burgerking/graphics/bottomedge.png", p.class);
    public static final a_2<p> startButton = new a_2<p>("burgerking/graphics/playBtn.png", p.class);
    public static final a_2<p> hiScoreButton = new a_2<p>("burgerking/graphics/leaderboardBtn.png", p.class);
    public static final a_2<p> gameTitle = new a_2<p>("burgerking/graphics/gametitle.png", p.class);
    public static final a_2<p> sub = new a_2<p>("burgerking/graphics/dragon-strip.png", p.class);
    public static final a_2<p> tapLeft = new a_2<p>("burgerking/graphics/tapleft.png", p.class);
    public static final a_2<p> tapRight = new a_2<p>("burgerking/graphics/tapright.png", p.class);
    public static final a_2<p> arrow = new a_2<p>("burgerking/graphics/arrow.png", p.class);
    public static final a_2<p> finger = new a_2<p>("burgerking/graphics/fingerpoint.png", p.class);
    public static final a_2<p> ready = new a_2<p>("burgerking/graphics/ready.png", p.class);
    public static final a_2<p> steady = new a_2<p>("burgerking/graphics/set.png", p.class);
    public static final a_2<p> go = new a_2<p>("burgerking/graphics/go.png", p.class);
    public static final a_2<p> foodScore = new a_2<p>("burgerking/graphics/20.png", p.class);
    public static final a_2<p> gameOver = new a_2<p>("burgerking/graphics/gameover.png", p.class);
    public static final a_2<p> scorecard = new a_2<p>("burgerking/graphics/scorecard.png", p.class);
    public static final a_2<p> leaderboard = new a_2<p>("burgerking/graphics/leaderboard.png", p.class);
    public static final a_2<p> speakerOn = new a_2<p>("burgerking/graphics/speaker-on.png", p.class);
    public static final a_2<p> speakerOff = new a_2<p>("burgerking/graphics/speaker-off.png", p.class);
    // collectable food
    public static final a_2<p> collectApplePie = new a_2<p>("burgerking/graphics/food/collect-bacon-chicken-sandwich.png", p.class);
    public static final a_2<p> collectBigMac = new a_2<p>("burgerking/graphics/food/collect-cheesecake.png", p.class);
    public static final a_2<p> collectBurger = new a_2<p>("burgerking/graphics/food/collect-chicken-nugget.png", p.class);
    public static final a_2<p> collectCake = new a_2<p>("burgerking/graphics/food/collect-coca-cola.png", p.class);
    public static final a_2<p> collectChickenSandwich = new a_2<p>("burgerking/graphics/food/collect-cookie.png", p.class);
    public static final a_2<p> collectCoke = new a_2<p>("burgerking/graphics/food/collect-cup-of-joe.png", p.class);
    public static final a_2<p> collectDonut = new a_2<p>("burgerking/graphics/food/collect-fries.png", p.class);
    public static final a_2<p> collectIceCream = new a_2<p>("burgerking/graphics/food/collect-hot-dog.png", p.class);
    public static final a_2<p> collectMcCafe = new a_2<p>("burgerking/graphics/food/collect-iced-coffee.png", p.class);
    public static final a_2<p> collectMcNugget = new a_2<p>("burgerking/graphics/food/collect-loaded-croissant.png", p.class);
    public static final a_2<p> collectMilkshake = new a_2<p>("burgerking/graphics/food/collect-onion-ring.png", p.class);
    public static final a_2<p> collectsalad = new a_2<p>("burgerking/graphics/food/collect-smoothie.png", p.class);
    public static final a_2<p> collectSoftServe = new a_2<p>("burgerking/graphics/food/collect-soft-serve.png", p.class);
    public static final a_2<p> collectWhopper = new a_2<p>("burgerking/graphics/food/collect-whopper.png", p.class);
    // SOUNDS
    public static final a_2<b_2> tap = new a_2<b_2>("sounds/jump.wav", b_2.class);
    public static final a_2<b_2> collide = new a_2<b_2>("sounds/crash.wav", b_2.class);
    public static final a_2<b_2> collect = new a_2<b_2>("sounds/collect.wav", b_2.class);
    // ready / go sounds
    public static final a_2<b_2> readySound = new a_2<b_2>("mcdonalds/sounds/ready.ogg", b_2.class);
    public static final a_2<b_2> goSound = new a_2<b_2>("mcdonalds/sounds/go.ogg", b_2.class);

    // MUSIC
    public static final a_2<c.b.a.b.a_2> music = new a_2<c.b.a.b.a_2>("burgerking/sounds/music.ogg", c.b.a.b.a_2.class);
    // FONTS
    public static final a_2<com.badlogic.gdx.graphics.g2d.b_2> font = new a_2<com.badlogic.gdx.graphics.g2d.b_2>("fonts/up.fnt", com.badlogic.gdx.graphics.g2d.b_2.class);
    // AssetManager
    public e_2 manager = new e_2();

    /**
     * Releases the whole manager in one call. The static descriptors are not touched, so a fresh
     * Assets can pass them to its own manager again.
     */
    public void dispose() {
        manager.dispose();
    }

    // loads all assets
    public void load() {
        // Every descriptor declared above appears in this list. A new descriptor must be added
        // here as well, or it is never handed to the manager.
        manager.b(explosion);
        manager.b(topEdge);
        manager.b(background);
        manager.b(topEdge);
        manager.b(bottomEdge);
        manager.b(startButton);
        manager.b(hiScoreButton);
        manager.b(gameTitle);
        manager.b(tapLeft);
        manager.b(tapRight);
        manager.b(arrow);
        manager.b(finger);
        manager.b(sub);
        manager.b(foodScore);
        manager.b(scorecard);
        manager.b(tap);
        manager.b(collide);
        manager.b(collect);
        manager.b(ready);
        manager.b(steady);
        manager.b(go);
        manager.b(gameOver);
        manager.b(speakerOn);
        manager.b(speakerOff);
        manager.b(leaderboard);
        manager.b(readySound);
        manager.b(goSound);
        manager.b(music);
        manager.b(font);
        manager.b(collectApplePie);
        manager.b(collectBigMac);
        manager.b(collectBurger);
        manager.b(collectCake);
        manager.b(collectChickenSandwich);
        manager.b(collectCoke);
        manager.b(collectDonut);
        manager.b(collectIceCream);
        manager.b(collectMcCafe);
        manager.b(collectMcNugget);
        manager.b(collectMilkshake);
        manager.b(collectsalad);
        manager.b(collectSoftServe);
        manager.b(collectWhopper);
    }

    // unloads a single asset if it is loaded
    public void dispose(a_2<?> asset) {
        // The guard means a descriptor that was never handed over, or was already removed, is
        // skipped rather than passed to e. Unlike dispose(), this never calls manager.dispose(),
        // so the manager stays usable for later calls.
        if (manager.d(asset.a))
            manager.e(asset.a);
    }

}
