/*
 * Base for the game screens: each keeps the manager and gets its own orthographic camera and a
 * spare vector, and must supply input handling, per-frame update, batch drawing, disposal and
 * resize.
 */
package com.syralia.burgerkinggame.states;

import com.badlogic.gdx.graphics.OrthographicCamera;

import com.badlogic.gdx.math.Vector3;

/**
 * The Class State.
 */
public abstract class State {
	protected OrthographicCamera camera;
	protected Vector3 mouse;
	protected GameStateManager gsm;

	protected State(GameStateManager gsm) {
		this.gsm = gsm;
		camera = new OrthographicCamera();
		mouse = new Vector3();

	}

	protected abstract void handleInput();

	public abstract void update(float dt);

	public abstract void render(com.badlogic.gdx.graphics.g2d.SpriteBatch pSpriteBatch);

	public abstract void dispose();

	public abstract void resize(int pWidth, int pHeight);
}
