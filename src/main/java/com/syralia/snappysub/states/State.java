/*
 * Abstract base for the game's screens: each gets its own orthographic camera and a spare Vector3
 * named mouse, keeps the manager that switches screens, and must supply rendering, resizing,
 * input, per-frame update and cleanup.
 */
package com.syralia.snappysub.states;

import com.badlogic.gdx.graphics.OrthographicCamera;

import com.badlogic.gdx.math.Vector3;

public abstract class State {
	protected OrthographicCamera camera;
	protected Vector3 mouse;
	protected GameStateManager gsm;

	protected State(GameStateManager gsm) {
		this.gsm = gsm;
		this.camera = new OrthographicCamera();
		mouse = new Vector3();
	}

	public abstract void render(com.badlogic.gdx.graphics.g2d.SpriteBatch batch);

	public abstract void resize(int width, int height);

	protected abstract void handleInput();

	public abstract void update(float dt);

	public abstract void dispose();
}
