/*
 * Holds one AssetDescriptor per image, sound, music track and font the game uses, and wraps a
 * single AssetManager that loads and owns them. load queues every descriptor, and loading must
 * complete before any state calls manager.get with one of the same static descriptors, as
 * StartState does. Objects obtained that way stay owned by the manager, so they are released
 * through dispose or dispose(asset) here rather than by the states.
 */
package com.syralia.snappysub.utils;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

public class Assets {
	/**
	 * Each descriptor pairs a path with a type; with the default resolver of the AssetManager
	 * built below, paths are read from the internal assets folder, so renaming a file there means
	 * changing its path here.
	 */
	public static final AssetDescriptor<Texture> background = new AssetDescriptor<Texture>("graphics/background.png", Texture.class);
	public static final AssetDescriptor<Texture> topEdge = new AssetDescriptor<Texture>("graphics/topedge.png", Texture.class);
	public static final AssetDescriptor<Texture> bottomEdge = new AssetDescriptor<Texture>("graphics/bottomedge.png", Texture.class);
	public static final AssetDescriptor<Texture> startButton = new AssetDescriptor<Texture>("graphics/playBtn.png", Texture.class);
	public static final AssetDescriptor<Texture> hiScoreButton = new AssetDescriptor<Texture>("graphics/leaderboardBtn.png", Texture.class);
	public static final AssetDescriptor<Texture> gameTitle = new AssetDescriptor<Texture>("graphics/gametitle.png", Texture.class);
	public static final AssetDescriptor<Texture> sub = new AssetDescriptor<Texture>("graphics/submarine-anim.png", Texture.class);
	public static final AssetDescriptor<Texture> explosion = new AssetDescriptor<Texture>("graphics/explosion-anim.png", Texture.class);
    public static final AssetDescriptor<Texture> tapLeft = new AssetDescriptor<Texture>("graphics/tapleft.png", Texture.class);
    public static final AssetDescriptor<Texture> tapRight = new AssetDescriptor<Texture>("graphics/tapright.png", Texture.class);
    public static final AssetDescriptor<Texture> arrow = new AssetDescriptor<Texture>("graphics/arrow.png", Texture.class);
    public static final AssetDescriptor<Texture> finger = new AssetDescriptor<Texture>("graphics/fingerpoint.png", Texture.class);
	/**
	 * StartState shows ready first and steady second; steady's file is set.png, so the field name
	 * and the file name differ.
	 */
	public static final AssetDescriptor<Texture> ready = new AssetDescriptor<Texture>("graphics/ready.png", Texture.class);
	public static final AssetDescriptor<Texture> steady = new AssetDescriptor<Texture>("graphics/set.png", Texture.class);
	public static final AssetDescriptor<Texture> go = new AssetDescriptor<Texture>("graphics/go.png", Texture.class);
	public static final AssetDescriptor<Texture> foodScore = new AssetDescriptor<Texture>("graphics/20.png", Texture.class);
	public static final AssetDescriptor<Texture> gameOver = new AssetDescriptor<Texture>("graphics/gameover.png", Texture.class);
	public static final AssetDescriptor<Texture> scorecard = new AssetDescriptor<Texture>("graphics/scorecard.png", Texture.class);
	public static final AssetDescriptor<Texture> leaderboard = new AssetDescriptor<Texture>("graphics/leaderboard.png", Texture.class);
	/**
	 * The eighteen food textures are declared one by one here, and load queues each of them after
	 * the font.
	 */
	public static final AssetDescriptor<Texture> foodAvocado = new AssetDescriptor<Texture>("graphics/food/avocado.png", Texture.class);
	public static final AssetDescriptor<Texture> foodBacon = new AssetDescriptor<Texture>("graphics/food/bacon.png", Texture.class);
	public static final AssetDescriptor<Texture> foodBread = new AssetDescriptor<Texture>("graphics/food/bread-torpedo.png", Texture.class);
	public static final AssetDescriptor<Texture> foodCheese = new AssetDescriptor<Texture>("graphics/food/cheese.png", Texture.class);
	public static final AssetDescriptor<Texture> foodChicken = new AssetDescriptor<Texture>("graphics/food/chicken-drumstick.png", Texture.class);
	public static final AssetDescriptor<Texture> foodCucumber = new AssetDescriptor<Texture>("graphics/food/cucumber.png", Texture.class);
	public static final AssetDescriptor<Texture> foodTomato = new AssetDescriptor<Texture>("graphics/food/food-tomato.png", Texture.class);
	public static final AssetDescriptor<Texture> foodHam = new AssetDescriptor<Texture>("graphics/food/ham.png", Texture.class);
	public static final AssetDescriptor<Texture> foodLettuce = new AssetDescriptor<Texture>("graphics/food/lettuce.png", Texture.class);
	public static final AssetDescriptor<Texture> foodMeat = new AssetDescriptor<Texture>("graphics/food/meat.png", Texture.class);
	public static final AssetDescriptor<Texture> foodMushroom = new AssetDescriptor<Texture>("graphics/food/mushroom.png", Texture.class);
	public static final AssetDescriptor<Texture> foodOnion = new AssetDescriptor<Texture>("graphics/food/onion.png", Texture.class);
	public static final AssetDescriptor<Texture> foodPepperGreen = new AssetDescriptor<Texture>("graphics/food/pepper-green.png", Texture.class);
	public static final AssetDescriptor<Texture> foodPepperJalapeno = new AssetDescriptor<Texture>("graphics/food/pepper-jalapeno.png", Texture.class);
	public static final AssetDescriptor<Texture> foodPepperRed = new AssetDescriptor<Texture>("graphics/food/pepper-red.png", Texture.class);
	public static final AssetDescriptor<Texture> foodPepperYellow = new AssetDescriptor<Texture>("graphics/food/pepper-yellow.png", Texture.class);
	public static final AssetDescriptor<Texture> foodSausage = new AssetDescriptor<Texture>("graphics/food/sausage.png", Texture.class);
	public static final AssetDescriptor<Texture> foodTuna = new AssetDescriptor<Texture>("graphics/food/tuna.png", Texture.class);

	public static final AssetDescriptor<Texture> speakerOn = new AssetDescriptor<Texture>("graphics/speaker-on.png", Texture.class);
	public static final AssetDescriptor<Texture> speakerOff = new AssetDescriptor<Texture>("graphics/speaker-off.png", Texture.class);

	/**
	 * Sound assets are decoded fully into memory and can play overlapping instances, each with its
	 * own id; StartState uses that id to change the pitch of readySound. Longer audio such as the
	 * music below is declared as a Music asset, which is streamed instead.
	 */
	public static final AssetDescriptor<Sound> tap = new AssetDescriptor<Sound>("sounds/jump.wav", Sound.class);
	public static final AssetDescriptor<Sound> collide = new AssetDescriptor<Sound>("sounds/crash.wav", Sound.class);
	public static final AssetDescriptor<Sound> collect = new AssetDescriptor<Sound>("sounds/collect.wav", Sound.class);
	public static final AssetDescriptor<Sound> readySound = new AssetDescriptor<Sound>("sounds/ready.wav", Sound.class);
	public static final AssetDescriptor<Sound> goSound = new AssetDescriptor<Sound>("sounds/go.wav", Sound.class);

	/**
	 * The music type is written in full because the simple name AssetDescriptor already refers to the imported
	 * descriptor class.
	 */
	public static final AssetDescriptor<com.badlogic.gdx.audio.Music> music = new AssetDescriptor<com.badlogic.gdx.audio.Music>("sounds/musicduck.ogg", com.badlogic.gdx.audio.Music.class);

	/**
	 * The font type is spelled out for the same reason, since Sound is already taken by the imported
	 * sound class.
	 */
	public static final AssetDescriptor<com.badlogic.gdx.graphics.g2d.BitmapFont> font = new AssetDescriptor<com.badlogic.gdx.graphics.g2d.BitmapFont>("fonts/up.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);

	/**
	 * Public so that states can call manager.get directly; a get for an asset that has not
	 * finished loading throws instead of returning null.
	 */
	public AssetManager manager;

	/**
	 * Builds the manager with its default internal-file resolver; nothing is queued until load is
	 * called.
	 */
	public Assets() {
		manager = new AssetManager();
	}

	/**
	 * Disposes every asset the manager still holds, including textures a state fetched earlier, so
	 * no state may draw after this; the manager cannot be reused afterwards.
	 */
	public void dispose() {
		manager.dispose();
	}

	/**
	 * Only queues the descriptors; the files are read later, in this queue order, when the
	 * manager's update or finishLoading runs. Each descriptor declared above is queued exactly
	 * once. Calling load again after loading raises each asset's reference count, so a single
	 * unload would no longer free it.
	 */
	public void load() {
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
		manager.load(explosion);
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
		manager.load(font);
		manager.load(foodAvocado);
		manager.load(foodBacon);
		manager.load(foodBread);
		manager.load(foodCheese);
		manager.load(foodChicken);
		manager.load(foodCucumber);
		manager.load(foodTomato);
		manager.load(foodHam);
		manager.load(foodLettuce);
		manager.load(foodMeat);
		manager.load(foodMushroom);
		manager.load(foodOnion);
		manager.load(foodPepperGreen);
		manager.load(foodPepperJalapeno);
		manager.load(foodPepperRed);
		manager.load(foodPepperYellow);
		manager.load(foodSausage);
		manager.load(foodTuna);
	}

	/**
	 * Skips the removal unless the check on asset.fileName passes. The other assets stay in place either
	 * way.
	 */
	public void dispose(AssetDescriptor<?> asset) {
		// unload lowers the reference count and frees the asset only at zero; the isLoaded guard
		// keeps unload from throwing for a name the manager never loaded or has already freed.
		if (manager.isLoaded(asset.fileName))
			manager.unload(asset.fileName);
	}
}
