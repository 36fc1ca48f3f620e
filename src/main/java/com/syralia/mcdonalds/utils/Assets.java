/*
 * Declares the game's textures, sounds, music and bitmap font as static AssetDescriptor constants,
 * and wraps one AssetManager per Assets instance. Each constant pairs a path with the class
 * AssetManager should load it as. The expected sequence is: construct, call load() to queue every
 * descriptor, drive the manager until loading finishes, then fetch each asset through manager.get
 * with the same constant. dispose(asset) unloads one entry, and dispose() releases the manager
 * along with everything it still holds.
 */
package com.syralia.mcdonalds.utils;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

public class Assets {


	/**
	 * The class given with each path picks the loader AssetManager uses, so a Texture descriptor
	 * is decoded as an image and a Sound descriptor as audio.
	 */
	public static final AssetDescriptor<Texture> explosion = new AssetDescriptor<Texture>("mcdonalds/graphics/explosion-anim.png", Texture.class);

	/**
	 * Texture reads JPEG and PNG alike, so background can be a .jpg while the other images are
	 * .png.
	 */
	public static final AssetDescriptor<Texture> background = new AssetDescriptor<Texture>("mcdonalds/graphics/background.jpg", Texture.class);
	public static final AssetDescriptor<Texture> topEdge = new AssetDescriptor<Texture>("mcdonalds/graphics/topedge.png", Texture.class);

	public static final AssetDescriptor<Texture> bottomEdge = new AssetDescriptor<Texture>("mcdonalds/graphics/bottomedge.png", Texture.class);



	// General UI stuff
	public static final AssetDescriptor<Texture> startButton = new AssetDescriptor<Texture>("mcdonalds/graphics/playBtn.png", Texture.class);
	public static final AssetDescriptor<Texture> hiScoreButton = new AssetDescriptor<Texture>("mcdonalds/graphics/leaderboardBtn.png", Texture.class);
	public static final AssetDescriptor<Texture> gameTitle = new AssetDescriptor<Texture>("mcdonalds/graphics/gametitle.png", Texture.class);
	/**
	 * Refers to spaceship-strip.png, and other code reaches that image only under the name sub.
	 */
	public static final AssetDescriptor<Texture> sub = new AssetDescriptor<Texture>("mcdonalds/graphics/spaceship-strip.png", Texture.class);
	public static final AssetDescriptor<Texture> tapLeft = new AssetDescriptor<Texture>("mcdonalds/graphics/tapleft.png", Texture.class);
	public static final AssetDescriptor<Texture> tapRight = new AssetDescriptor<Texture>("mcdonalds/graphics/tapright.png", Texture.class);
	public static final AssetDescriptor<Texture> arrow = new AssetDescriptor<Texture>("mcdonalds/graphics/arrow.png", Texture.class);
	public static final AssetDescriptor<Texture> finger = new AssetDescriptor<Texture>("mcdonalds/graphics/fingerpoint.png", Texture.class);
	public static final AssetDescriptor<Texture> ready = new AssetDescriptor<Texture>("mcdonalds/graphics/ready.png", Texture.class);
	/**
	 * steady loads set.png, so code that wants that image must use this field, not one named after
	 * the file.
	 */
	public static final AssetDescriptor<Texture> steady = new AssetDescriptor<Texture>("mcdonalds/graphics/set.png", Texture.class);
	public static final AssetDescriptor<Texture> go = new AssetDescriptor<Texture>("mcdonalds/graphics/go.png", Texture.class);

	public static final AssetDescriptor<Texture> foodScore = new AssetDescriptor<Texture>("mcdonalds/graphics/20.png", Texture.class);

	public static final AssetDescriptor<Texture> gameOver = new AssetDescriptor<Texture>("mcdonalds/graphics/gameover.png", Texture.class);
	public static final AssetDescriptor<Texture> scorecard = new AssetDescriptor<Texture>("mcdonalds/graphics/scorecard.png", Texture.class);
	public static final AssetDescriptor<Texture> leaderboard = new AssetDescriptor<Texture>("mcdonalds/graphics/leaderboard.png", Texture.class);

	public static final AssetDescriptor<Texture> speakerOn = new AssetDescriptor<Texture>("mcdonalds/graphics/speaker-on.png", Texture.class);
	public static final AssetDescriptor<Texture> speakerOff = new AssetDescriptor<Texture>("mcdonalds/graphics/speaker-off.png", Texture.class);

	/**
	 * Every collect texture sits in the food subfolder and needs its own call in load() below
	 * before manager.get can return it.
	 */
	public static final AssetDescriptor<Texture> collectApplePie = new AssetDescriptor<Texture>("mcdonalds/graphics/food/collect_apple-pie.png", Texture.class);
	public static final AssetDescriptor<Texture> collectBigMac = new AssetDescriptor<Texture>("mcdonalds/graphics/food/collect_big-mac.png", Texture.class);
	public static final AssetDescriptor<Texture> collectBurger = new AssetDescriptor<Texture>("mcdonalds/graphics/food/collect_burger.png", Texture.class);
	public static final AssetDescriptor<Texture> collectCake = new AssetDescriptor<Texture>("mcdonalds/graphics/food/collect_cake.png", Texture.class);
	public static final AssetDescriptor<Texture> collectChickenSandwich = new AssetDescriptor<Texture>("mcdonalds/graphics/food/collect_chicken-sandwich.png", Texture.class);
	public static final AssetDescriptor<Texture> collectCoke = new AssetDescriptor<Texture>("mcdonalds/graphics/food/collect_coke.png", Texture.class);
	public static final AssetDescriptor<Texture> collectDonut = new AssetDescriptor<Texture>("mcdonalds/graphics/food/collect_donut.png", Texture.class);
	public static final AssetDescriptor<Texture> collectFries = new AssetDescriptor<Texture>("mcdonalds/graphics/food/collect_fries.png", Texture.class);
	public static final AssetDescriptor<Texture> collectIceCream = new AssetDescriptor<Texture>("mcdonalds/graphics/food/collect_ice-cream.png", Texture.class);
	public static final AssetDescriptor<Texture> collectMcCafe = new AssetDescriptor<Texture>("mcdonalds/graphics/food/collect_mc-cafe.png", Texture.class);
	public static final AssetDescriptor<Texture> collectMcNugget = new AssetDescriptor<Texture>("mcdonalds/graphics/food/collect_mc-nugget.png", Texture.class);
	public static final AssetDescriptor<Texture> collectMilkshake = new AssetDescriptor<Texture>("mcdonalds/graphics/food/collect_milkshake.png", Texture.class);
	public static final AssetDescriptor<Texture> collectSalad = new AssetDescriptor<Texture>("mcdonalds/graphics/food/collect_salad.png", Texture.class);

	/**
	 * These three sounds live under sounds/ rather than under mcdonalds/, so they resolve against
	 * a different folder of the asset root than the other audio here.
	 */
	public static final AssetDescriptor<Sound> tap = new AssetDescriptor<Sound>("sounds/jump.wav", Sound.class);
	public static final AssetDescriptor<Sound> collide = new AssetDescriptor<Sound>("sounds/crash.wav", Sound.class);
	public static final AssetDescriptor<Sound> collect = new AssetDescriptor<Sound>("sounds/collect.wav", Sound.class);
	public static final AssetDescriptor<Sound> readySound= new AssetDescriptor<Sound>("mcdonalds/sounds/ready.ogg", Sound.class);
	public static final AssetDescriptor<Sound> goSound= new AssetDescriptor<Sound>("mcdonalds/sounds/go.ogg", Sound.class);
	/**
	 * music uses Music where the other sounds use Sound, so it cannot be swapped into a Sound
	 * field.
	 */
	public static final AssetDescriptor<com.badlogic.gdx.audio.Music> music= new AssetDescriptor<com.badlogic.gdx.audio.Music>("mcdonalds/sounds/music.ogg", com.badlogic.gdx.audio.Music.class);

	/**
	 * BitmapFont's loader reads the .fnt file and also loads the page images it names as
	 * dependencies, so those images enter the manager without constants of their own.
	 */
	public static final AssetDescriptor<com.badlogic.gdx.graphics.g2d.BitmapFont> font = new AssetDescriptor<com.badlogic.gdx.graphics.g2d.BitmapFont>("fonts/up.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
	
	
	/**
	 * Public so callers can call manager.update(), manager.getProgress() and manager.get(...)
	 * directly; each constant above serves only as a key into this manager.
	 */
	public AssetManager manager;

	/**
	 * Each instance owns a separate AssetManager, so two Assets objects would each load and hold
	 * their own copy of every file.
	 */
	public Assets() {
		manager = new AssetManager();
	}

	/**
	 * Disposing the manager unloads all assets it still holds, so no Texture, Sound, Music or font
	 * taken from it may be used afterwards.
	 */
	public void dispose() {
		manager.dispose();
	}

	/**
	 * Hands every constant to manager.load. A constant added above is not loaded unless it is also
	 * listed here, and the calls run in this order, not in field order.
	 */
	public void load() {
		// AssetManager.load only queues a descriptor. Nothing is read until manager.update() or
		// finishLoading() runs, and manager.get on an asset that has not finished loading throws.
		manager.load(explosion);
		manager.load(topEdge);
		manager.load(background);
		// Each load call for a file adds one reference to it in AssetManager, and each unload call
		// removes one, so a file passed to load twice stays loaded after a single unload.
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
		// Music streams from its file instead of being held decoded in memory like Sound, which is
		// why it gets its own type and loader.
		manager.load(music);
		manager.load(font);
		manager.load(collectApplePie);
		manager.load(collectBigMac);
		manager.load(collectBurger);
		manager.load(collectCake);
		manager.load(collectChickenSandwich);
		manager.load(collectCoke);
		manager.load(collectDonut);
		manager.load(collectFries);
		manager.load(collectIceCream);
		manager.load(collectMcCafe);
		manager.load(collectMcNugget);
		manager.load(collectMilkshake);
		manager.load(collectSalad);

	}

	/**
	 * Calls manager.unload only when manager.isLoaded returns true for asset.fileName. Otherwise this does nothing,
	 * so calling it for an asset that was never passed to manager.load has no effect.
	 */
	public void dispose(AssetDescriptor<?> asset) {
		// isLoaded is false while an asset is only queued or still loading, so this check skips
		// such an asset and leaves it in the queue.
		if (manager.isLoaded(asset.fileName)) {
			manager.unload(asset.fileName);
		}
	}
}
