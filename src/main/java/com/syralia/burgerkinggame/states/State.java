package com.syralia.burgerkinggame.states;

import c.b.a.d.l_2;

import com.badlogic.gdx.math.k_2;

/**
 * The Class State.
 */
public abstract class State {
	protected l_2 camera;
	protected k_2 mouse;
	protected GameStateManager gsm;

	/**
	 * Each state builds its own camera and mouse here, so subclass constructors can use camera
	 * right after super(gsm).
	 */
	protected State(GameStateManager gsm) {
		this.gsm = gsm;
		camera = new l_2();
		mouse = new k_2();

	}

	protected abstract void handleInput();

	public abstract void update(float dt);

	public abstract void render(com.badlogic.gdx.graphics.g2d.l_2 pSpriteBatch);

	public abstract void dispose();

	public abstract void resize(int pWidth, int pHeight);
}
