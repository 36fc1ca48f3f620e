package com.syralia.snappysub.states;

import c.b.a.d.l_2;

import com.badlogic.gdx.math.k_2;

/**
 * Each state builds its own camera and mouse vector here. Subclasses set the camera size, as
 * StartState does with 288 by 512.
 */
public abstract class State {
	protected l_2 camera;
	protected k_2 mouse;
	protected GameStateManager gsm;

	protected State(GameStateManager gsm) {
		this.gsm = gsm;
		this.camera = new l_2();
		mouse = new k_2();
	}

	public abstract void render(com.badlogic.gdx.graphics.g2d.l_2 batch);

	public abstract void resize(int width, int height);

	protected abstract void handleInput();

	public abstract void update(float dt);

	public abstract void dispose();
}
