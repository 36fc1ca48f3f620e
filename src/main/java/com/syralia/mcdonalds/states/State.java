/*
 * Base for game screens: each state holds the manager that swaps states, its own orthographic
 * camera and a vector, and must supply input handling, update, render, dispose and resize.
 */
package com.syralia.mcdonalds.states;

import com.badlogic.gdx.graphics.OrthographicCamera;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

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
	public abstract void render(SpriteBatch sb);
	public abstract void dispose();
	public abstract void resize(int width, int height);
}
