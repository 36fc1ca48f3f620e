/*
 * Declares fixed paths and types for the game's textures, sounds, music and bitmap font as static
 * AssetDescriptor constants, and wraps one libGDX AssetManager per instance to load and release
 * them. Calling load() only queues the descriptors; the assets can be fetched with manager.get
 * only after the manager has finished, through repeated update() calls or finishLoading().
 * dispose(AssetDescriptor) removes one asset and keeps the manager usable, while dispose() ends
 * the manager along with everything it holds. Because the descriptors are static, every Assets
 * instance shares the same identifiers, but each instance has its own loaded copies.
 */
package com.syralia.burgerkinggame.utils;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

/**
 * Holds no loaded data itself beyond the manager; other code passes these descriptors to
 * manager.get to obtain the typed Texture, Sound, Music or BitmapFont once loading has completed,
 * and get throws for anything not yet loaded.
 */
public class Assets {

    // AssetDescriptor
    public static final AssetDescriptor<Texture> explosion = new AssetDescriptor<Texture>("burgerking/graphics/explosion-anim.png", Texture.class);
    /**
     * Each descriptor pairs a path, resolved by the manager's default internal file resolver, with
     * the class that selects the loader; the manager keys loaded assets by this file name.
     */
    public static final AssetDescriptor<Texture> background = new AssetDescriptor<Texture>("burgerking/graphics/background.png", Texture.class);
    public static final AssetDescriptor<Texture> topEdge = new AssetDescriptor<Texture>("burgerking/graphics/topedge.png", Texture.class);
    public static final AssetDescriptor<Texture> bottomEdge = new AssetDescriptor<Texture>("burgerking/graphics/bottomedge.png", Texture.class);
    public static final AssetDescriptor<Texture> startButton = new AssetDescriptor<Texture>("burgerking/graphics/playBtn.png", Texture.class);
    public static final AssetDescriptor<Texture> hiScoreButton = new AssetDescriptor<Texture>("burgerking/graphics/leaderboardBtn.png", Texture.class);
    public static final AssetDescriptor<Texture> gameTitle = new AssetDescriptor<Texture>("burgerking/graphics/gametitle.png", Texture.class);
    public static final AssetDescriptor<Texture> sub = new AssetDescriptor<Texture>("burgerking/graphics/dragon-strip.png", Texture.class);
    public static final AssetDescriptor<Texture> tapLeft = new AssetDescriptor<Texture>("burgerking/graphics/tapleft.png", Texture.class);
    public static final AssetDescriptor<Texture> tapRight = new AssetDescriptor<Texture>("burgerking/graphics/tapright.png", Texture.class);
    public static final AssetDescriptor<Texture> arrow = new AssetDescriptor<Texture>("burgerking/graphics/arrow.png", Texture.class);
    public static final AssetDescriptor<Texture> finger = new AssetDescriptor<Texture>("burgerking/graphics/fingerpoint.png", Texture.class);
    public static final AssetDescriptor<Texture> ready = new AssetDescriptor<Texture>("burgerking/graphics/ready.png", Texture.class);
    public static final AssetDescriptor<Texture> steady = new AssetDescriptor<Texture>("burgerking/graphics/set.png", Texture.class);
    public static final AssetDescriptor<Texture> go = new AssetDescriptor<Texture>("burgerking/graphics/go.png", Texture.class);
    public static final AssetDescriptor<Texture> foodScore = new AssetDescriptor<Texture>("burgerking/graphics/20.png", Texture.class);
    public static final AssetDescriptor<Texture> gameOver = new AssetDescriptor<Texture>("burgerking/graphics/gameover.png", Texture.class);
    public static final AssetDescriptor<Texture> scorecard = new AssetDescriptor<Texture>("burgerking/graphics/scorecard.png", Texture.class);
    public static final AssetDescriptor<Texture> leaderboard = new AssetDescriptor<Texture>("burgerking/graphics/leaderboard.png", Texture.class);
    public static final AssetDescriptor<Texture> speakerOn = new AssetDescriptor<Texture>("burgerking/graphics/speaker-on.png", Texture.class);
    /**
     * Both speaker images are loaded up front, so switching between them needs no further loading.
     */
    public static final AssetDescriptor<Texture> speakerOff = new AssetDescriptor<Texture>("burgerking/graphics/speaker-off.png", Texture.class);
    // collectable food
    public static final AssetDescriptor<Texture> collectApplePie = new AssetDescriptor<Texture>("burgerking/graphics/food/collect-bacon-chicken-sandwich.png", Texture.class);
    /**
     * Other code reaches each food image only through its field, so the image shown for a field is
     * set solely by the path string beside it.
     */
    public static final AssetDescriptor<Texture> collectBigMac = new AssetDescriptor<Texture>("burgerking/graphics/food/collect-cheesecake.png", Texture.class);
    public static final AssetDescriptor<Texture> collectBurger = new AssetDescriptor<Texture>("burgerking/graphics/food/collect-chicken-nugget.png", Texture.class);
    public static final AssetDescriptor<Texture> collectCake = new AssetDescriptor<Texture>("burgerking/graphics/food/collect-coca-cola.png", Texture.class);
    public static final AssetDescriptor<Texture> collectChickenSandwich = new AssetDescriptor<Texture>("burgerking/graphics/food/collect-cookie.png", Texture.class);
    public static final AssetDescriptor<Texture> collectCoke = new AssetDescriptor<Texture>("burgerking/graphics/food/collect-cup-of-joe.png", Texture.class);
    public static final AssetDescriptor<Texture> collectDonut = new AssetDescriptor<Texture>("burgerking/graphics/food/collect-fries.png", Texture.class);
    public static final AssetDescriptor<Texture> collectIceCream = new AssetDescriptor<Texture>("burgerking/graphics/food/collect-hot-dog.png", Texture.class);
    public static final AssetDescriptor<Texture> collectMcCafe = new AssetDescriptor<Texture>("burgerking/graphics/food/collect-iced-coffee.png", Texture.class);
    public static final AssetDescriptor<Texture> collectMcNugget = new AssetDescriptor<Texture>("burgerking/graphics/food/collect-loaded-croissant.png", Texture.class);
    public static final AssetDescriptor<Texture> collectMilkshake = new AssetDescriptor<Texture>("burgerking/graphics/food/collect-onion-ring.png", Texture.class);
    public static final AssetDescriptor<Texture> collectSalad = new AssetDescriptor<Texture>("burgerking/graphics/food/collect-smoothie.png", Texture.class);
    public static final AssetDescriptor<Texture> collectSoftServe = new AssetDescriptor<Texture>("burgerking/graphics/food/collect-soft-serve.png", Texture.class);
    public static final AssetDescriptor<Texture> collectWhopper = new AssetDescriptor<Texture>("burgerking/graphics/food/collect-whopper.png", Texture.class);
    // SOUNDS
    public static final AssetDescriptor<Sound> tap = new AssetDescriptor<Sound>("sounds/jump.wav", Sound.class);
    /**
     * libGDX decodes a Sound fully into memory, which suits short effects like these that may be
     * triggered repeatedly and overlap.
     */
    public static final AssetDescriptor<Sound> collide = new AssetDescriptor<Sound>("sounds/crash.wav", Sound.class);
    public static final AssetDescriptor<Sound> collect = new AssetDescriptor<Sound>("sounds/collect.wav", Sound.class);
    // ready / go sounds
    public static final AssetDescriptor<Sound> readySound = new AssetDescriptor<Sound>("mcdonalds/sounds/ready.ogg", Sound.class);
    /**
     * These two clips are also Sound rather than Music, so they play at once without streaming,
     * unlike the single Music descriptor below.
     */
    public static final AssetDescriptor<Sound> goSound = new AssetDescriptor<Sound>("mcdonalds/sounds/go.ogg", Sound.class);

    // MUSIC
    public static final AssetDescriptor<com.badlogic.gdx.audio.Music> music = new AssetDescriptor<com.badlogic.gdx.audio.Music>("burgerking/sounds/music.ogg", com.badlogic.gdx.audio.Music.class);
    // FONTS
    public static final AssetDescriptor<com.badlogic.gdx.graphics.g2d.BitmapFont> font = new AssetDescriptor<com.badlogic.gdx.graphics.g2d.BitmapFont>("fonts/up.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    // AssetManager
    public AssetManager manager = new AssetManager();

    /**
     * Frees every asset the manager currently holds, textures and audio included, and stops its
     * loading; the field is not replaced, so the same disposed instance stays referenced.
     */
    public void dispose() {
        // Anything fetched from the manager earlier, such as a Texture kept in another object's
        // field, is released here too and must not be drawn afterwards.
        manager.dispose();
    }

    // loads all assets
    public void load() {
        // Queueing is cheap and returns at once; the actual file reads happen later, as the
        // manager is updated.
        manager.load(explosion);
        manager.load(topEdge);
        manager.load(background);
        manager.load(topEdge);
        manager.load(bottomEdge);
        manager.load(startButton);
        manager.load(hiScoreButton);
        manager.load(gameTitle);
        manager.load(tapLeft);
        manager.load(tapRight);
        manager.load(arrow);
        manager.load(finger);
        manager.load(sub);
        manager.load(foodScore);
        manager.load(scorecard);
        manager.load(tap);
        manager.load(collide);
        manager.load(collect);
        manager.load(ready);
        manager.load(steady);
        manager.load(go);
        manager.load(gameOver);
        manager.load(speakerOn);
        manager.load(speakerOff);
        manager.load(leaderboard);
        manager.load(readySound);
        manager.load(goSound);
        manager.load(music);
        // The font loader also pulls in the page images that the .fnt file lists, as dependencies
        // handled by libGDX.
        manager.load(font);
        manager.load(collectApplePie);
        manager.load(collectBigMac);
        manager.load(collectBurger);
        manager.load(collectCake);
        manager.load(collectChickenSandwich);
        manager.load(collectCoke);
        manager.load(collectDonut);
        manager.load(collectIceCream);
        manager.load(collectMcCafe);
        manager.load(collectMcNugget);
        manager.load(collectMilkshake);
        manager.load(collectSalad);
        manager.load(collectSoftServe);
        // Every texture, sound, music and font descriptor declared above is queued somewhere in
        // this method, so once loading completes, each field can be passed to manager.get.
        manager.load(collectWhopper);
    }

    // unloads a single asset if it is loaded
    public void dispose(AssetDescriptor<?> asset) {
        // The guard means a descriptor that was never handed over, or was already removed, is
        // skipped rather than passed to unload. Unlike dispose(), this never calls manager.dispose(),
        // so the manager stays usable for later calls.
        if (manager.isLoaded(asset.fileName))
            manager.unload(asset.fileName);
    }

}
