package com.syralia.snappysub.utils;

import c.b.a.a.a_2;
import c.b.a.a.e_2;
import c.b.a.b.b_2;
import c.b.a.d.p;

/**
 * Every instance shares these static descriptors, each pairing a file path with its type. Each
 * instance has its own manager, so loading happens per instance.
 */
public class Assets {
	public static final a_2<p> background = new a_2<p>("graphics/background.png", p.class);
	public static final a_2<p> topEdge = new a_2<p>("graphics/topedge.png", p.class);
	public static final a_2<p> bottomEdge = new a_2<p>("graphics/bottomedge.png", p.class);
	public static final a_2<p> startButton = new a_2<p>("graphics/playBtn.png", p.class);
	public static final a_2<p> hiScoreButton = new a_2<p>("graphics/leaderboardBtn.png", p.class);
	public static final a_2<p> gameTitle = new a_2<p>("graphics/gametitle.png", p.class);
	public static final a_2<p> sub = new a_2<p>("graphics/submarine-anim.png", p.class);
	public static final a_2<p> explosion = new a_2<p>("graphics/explosion-anim.png", p.class);
    public static final a_2<p> tapLeft = new a_2<p>("graphics/tapleft.png", p.class);
    public static final a_2<p> tapRight = new a_2<p>("graphics/tapright.png", p.class);
    public static final a_2<p> arrow = new a_2<p>("graphics/arrow.png", p.class);
    public static final a_2<p> finger = new a_2<p>("graphics/fingerpoint.png", p.class);
	public static final a_2<p> ready = new a_2<p>("graphics/ready.png", p.class);
	/**
	 * The field steady reads set.png. StartState shows it as the second title, after ready.
	 */
	public static final a_2<p> steady = new a_2<p>("graphics/set.png", p.class);
	public static final a_2<p> go = new a_2<p>("graphics/go.png", p.class);
	public static final a_2<p> foodScore = new a_2<p>("graphics/20.png", p.class);
	public static final a_2<p> gameOver = new a_2<p>("graphics/gameover.png", p.class);
	public static final a_2<p> scorecard = new a_2<p>("graphics/scorecard.png", p.class);
	public static final a_2<p> leaderboard = new a_2<p>("graphics/leaderboard.png", p.class);
	public static final a_2<p> foodAvocado = new a_2<p>("graphics/food/avocado.png", p.class);
	public static final a_2<p> foodBacon = new a_2<p>("graphics/food/bacon.png", p.class);
	public static final a_2<p> foodBread = new a_2<p>("graphics/food/bread-torpedo.png", p.class);
	public static final a_2<p> foodCheese = new a_2<p>("graphics/food/cheese.png", p.class);
	public static final a_2<p> foodChicken = new a_2<p>("graphics/food/chicken-drumstick.png", p.class);
	public static final a_2<p> foodCucumber = new a_2<p>("graphics/food/cucumber.png", p.class);
	public static final a_2<p> foodTomato = new a_2<p>("graphics/food/food-tomato.png", p.class);
	public static final a_2<p> foodHam = new a_2<p>("graphics/food/ham.png", p.class);
	public static final a_2<p> foodLettuce = new a_2<p>("graphics/food/lettuce.png", p.class);
	public static final a_2<p> foodMeat = new a_2<p>("graphics/food/meat.png", p.class);
	public static final a_2<p> foodMushroom = new a_2<p>("graphics/food/mushroom.png", p.class);
	public static final a_2<p> foodOnion = new a_2<p>("graphics/food/onion.png", p.class);
	public static final a_2<p> foodPepperGreen = new a_2<p>("graphics/food/pepper-green.png", p.class);
	public static final a_2<p> foodPepperJalapeno = new a_2<p>("graphics/food/pepper-jalapeno.png", p.class);
	public static final a_2<p> foodPepperRed = new a_2<p>("graphics/food/pepper-red.png", p.class);
	public static final a_2<p> foodPepperYellow = new a_2<p>("graphics/food/pepper-yellow.png", p.class);
	public static final a_2<p> foodSausage = new a_2<p>("graphics/food/sausage.png", p.class);
	public static final a_2<p> foodTuna = new a_2<p>("graphics/food/tuna.png", p.class);

	public static final a_2<p> speakerOn = new a_2<p>("graphics/speaker-on.png", p.class);
	public static final a_2<p> speakerOff = new a_2<p>("graphics/speaker-off.png", p.class);

	public static final a_2<b_2> tap = new a_2<b_2>("sounds/jump.wav", b_2.class);
	public static final a_2<b_2> collide = new a_2<b_2>("sounds/crash.wav", b_2.class);
	public static final a_2<b_2> collect = new a_2<b_2>("sounds/collect.wav", b_2.class);
	public static final a_2<b_2> readySound = new a_2<b_2>("sounds/ready.wav", b_2.class);
	public static final a_2<b_2> goSound = new a_2<b_2>("sounds/go.wav", b_2.class);

	/**
	 * The music type is written in full because the simple name a_2 already refers to the imported
	 * descriptor class.
	 */
	public static final a_2<c.b.a.b.a_2> music = new a_2<c.b.a.b.a_2>("sounds/musicduck.ogg", c.b.a.b.a_2.class);

	/**
	 * The font type is spelled out for the same reason, since b_2 is already taken by the imported
	 * sound class.
	 */
	public static final a_2<com.badlogic.gdx.graphics.g2d.b_2> font = new a_2<com.badlogic.gdx.graphics.g2d.b_2>("fonts/up.fnt", com.badlogic.gdx.graphics.g2d.b_2.class);

	public e_2 manager;

	public Assets() {
		manager = new e_2();
	}

	/**
	 * Disposes the whole manager, unlike dispose(asset), which drops one asset and leaves the
	 * rest.
	 */
	public void dispose() {
		manager.dispose();
	}

	/**
	 * Queues every descriptor declared above exactly once. A new descriptor also needs a line here
	 * to be included.
	 */
	public void load() {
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
		manager.b(explosion);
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
		manager.b(foodAvocado);
		manager.b(foodBacon);
		manager.b(foodBread);
		manager.b(foodCheese);
		manager.b(foodChicken);
		manager.b(foodCucumber);
		manager.b(foodTomato);
		manager.b(foodHam);
		manager.b(foodLettuce);
		manager.b(foodMeat);
		manager.b(foodMushroom);
		manager.b(foodOnion);
		manager.b(foodPepperGreen);
		manager.b(foodPepperJalapeno);
		manager.b(foodPepperRed);
		manager.b(foodPepperYellow);
		manager.b(foodSausage);
		manager.b(foodTuna);
	}

	/**
	 * Skips the removal unless the check on asset.a passes. The other assets stay in place either
	 * way.
	 */
	public void dispose(a_2<?> asset) {
		if (manager.d(asset.a))
			manager.e(asset.a);
	}
}
