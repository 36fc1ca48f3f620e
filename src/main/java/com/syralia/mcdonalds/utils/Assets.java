package com.syralia.mcdonalds.utils;

import c.b.a.a.a_2;
import c.b.a.a.e_2;
import c.b.a.b.b_2;
import c.b.a.d.p;

/**
 * Each constant pairs an asset path with the type class it is read as; the class argument must
 * match the generic parameter. The constants are static, so every Assets instance shares them,
 * while each instance has its own manager.
 */
public class Assets {


	public static final a_2<p> explosion = new a_2<p>("mcdonalds/graphics/explosion-anim.png", p.class);

	public static final a_2<p> background = new a_2<p>("mcdonalds/graphics/background.jpg", p.class);
	public static final a_2<p> topEdge = new a_2<p>("mcdonalds/graphics/topedge.png", p.class);

	public static final a_2<p> bottomEdge = new a_2<p>("mcdonalds/graphics/bottomedge.png", p.class);



	// General UI stuff
	public static final a_2<p> startButton = new a_2<p>("mcdonalds/graphics/playBtn.png", p.class);
	public static final a_2<p> hiScoreButton = new a_2<p>("mcdonalds/graphics/leaderboardBtn.png", p.class);
	public static final a_2<p> gameTitle = new a_2<p>("mcdonalds/graphics/gametitle.png", p.class);
	/**
	 * The field is named sub but loads the spaceship strip image.
	 */
	public static final a_2<p> sub = new a_2<p>("mcdonalds/graphics/spaceship-strip.png", p.class);
	public static final a_2<p> tapLeft = new a_2<p>("mcdonalds/graphics/tapleft.png", p.class);
	public static final a_2<p> tapRight = new a_2<p>("mcdonalds/graphics/tapright.png", p.class);
	public static final a_2<p> arrow = new a_2<p>("mcdonalds/graphics/arrow.png", p.class);
	public static final a_2<p> finger = new a_2<p>("mcdonalds/graphics/fingerpoint.png", p.class);
	public static final a_2<p> ready = new a_2<p>("mcdonalds/graphics/ready.png", p.class);
	/**
	 * The field is named steady but loads set.png.
	 */
	public static final a_2<p> steady = new a_2<p>("mcdonalds/graphics/set.png", p.class);
	public static final a_2<p> go = new a_2<p>("mcdonalds/graphics/go.png", p.class);

	public static final a_2<p> foodScore = new a_2<p>("mcdonalds/graphics/20.png", p.class);

	public static final a_2<p> gameOver = new a_2<p>("mcdonalds/graphics/gameover.png", p.class);
	public static final a_2<p> scorecard = new a_2<p>("mcdonalds/graphics/scorecard.png", p.class);
	public static final a_2<p> leaderboard = new a_2<p>("mcdonalds/graphics/leaderboard.png", p.class);

	public static final a_2<p> speakerOn = new a_2<p>("mcdonalds/graphics/speaker-on.png", p.class);
	public static final a_2<p> speakerOff = new a_2<p>("mcdonalds/graphics/speaker-off.png", p.class);

	public static final a_2<p> collectApplePie = new a_2<p>("mcdonalds/graphics/food/collect_apple-pie.png", p.class);
	public static final a_2<p> collectBigMac = new a_2<p>("mcdonalds/graphics/food/collect_big-mac.png", p.class);
	public static final a_2<p> collectBurger = new a_2<p>("mcdonalds/graphics/food/collect_burger.png", p.class);
	public static final a_2<p> collectCake = new a_2<p>("mcdonalds/graphics/food/collect_cake.png", p.class);
	public static final a_2<p> collectChickenSandwich = new a_2<p>("mcdonalds/graphics/food/collect_chicken-sandwich.png", p.class);
	public static final a_2<p> collectCoke = new a_2<p>("mcdonalds/graphics/food/collect_coke.png", p.class);
	public static final a_2<p> collectDonut = new a_2<p>("mcdonalds/graphics/food/collect_donut.png", p.class);
	public static final a_2<p> collectFries = new a_2<p>("mcdonalds/graphics/food/collect_fries.png", p.class);
	public static final a_2<p> collectIceCream = new a_2<p>("mcdonalds/graphics/food/collect_ice-cream.png", p.class);
	public static final a_2<p> collectMcCafe = new a_2<p>("mcdonalds/graphics/food/collect_mc-cafe.png", p.class);
	public static final a_2<p> collectMcNugget = new a_2<p>("mcdonalds/graphics/food/collect_mc-nugget.png", p.class);
	public static final a_2<p> collectMilkshake = new a_2<p>("mcdonalds/graphics/food/collect_milkshake.png", p.class);
	public static final a_2<p> collectsalad = new a_2<p>("mcdonalds/graphics/food/collect_salad.png", p.class);

	/**
	 * These three come from the top-level "sounds/" folder, not "mcdonalds/sounds/" like
	 * readySound, goSound and music. Moving either folder breaks only its own group.
	 */
	public static final a_2<b_2> tap = new a_2<b_2>("sounds/jump.wav", b_2.class);
	public static final a_2<b_2> collide = new a_2<b_2>("sounds/crash.wav", b_2.class);
	public static final a_2<b_2> collect = new a_2<b_2>("sounds/collect.wav", b_2.class);
	public static final a_2<b_2> readySound= new a_2<b_2>("mcdonalds/sounds/ready.ogg", b_2.class);
	public static final a_2<b_2> goSound= new a_2<b_2>("mcdonalds/sounds/go.ogg", b_2.class);
	/**
	 * music uses c.b.a.b.a_2 where the other sounds use b_2, so it cannot be swapped into a b_2
	 * field.
	 */
	public static final a_2<c.b.a.b.a_2> music= new a_2<c.b.a.b.a_2>("mcdonalds/sounds/music.ogg", c.b.a.b.a_2.class);

	/**
	 * The font path is also outside the "mcdonalds/" tree.
	 */
	public static final a_2<com.badlogic.gdx.graphics.g2d.b_2> font = new a_2<com.badlogic.gdx.graphics.g2d.b_2>("fonts/up.fnt", com.badlogic.gdx.graphics.g2d.b_2.class);
	
	
	/**
	 * Created once in the constructor and never reassigned here. After dispose(), nothing in this
	 * class recreates it.
	 */
	public e_2 manager;

	public Assets() {
		manager = new e_2();
	}

	public void dispose() {
		manager.dispose();
	}

	/**
	 * Hands every constant to manager.b. A constant added above is not loaded unless it is also
	 * listed here, and the calls run in this order, not in field order.
	 */
	public void load() {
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
		manager.b(collectFries);
		manager.b(collectIceCream);
		manager.b(collectMcCafe);
		manager.b(collectMcNugget);
		manager.b(collectMilkshake);
		manager.b(collectsalad);

	}

	/**
	 * Calls manager.e only when manager.d returns true for asset.a. Otherwise this does nothing,
	 * so calling it for an asset that was never passed to manager.b has no effect.
	 */
	public void dispose(a_2<?> asset) {
		if (manager.d(asset.a)) {
			manager.e(asset.a);
		}
	}
}
