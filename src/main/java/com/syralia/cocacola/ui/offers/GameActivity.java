/*
 * Hosts a libGDX game in a fragment activity. On first creation, onCreate adds a GameFragment that
 * fills the window's content area. The fragment builds its view from a game object that is given a
 * GameHelper wrapping the host activity. start launches the activity from a Context.
 */
package com.syralia.cocacola.ui.offers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.syralia.snappysub.SnappySubGame;

public class GameActivity extends FragmentActivity implements AndroidFragmentApplication.Callbacks {
	public static class GameFragment extends AndroidFragmentApplication {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return initializeForView(new SnappySubGame(new GameHelper(getActivity())));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity gets its game fragment back from the fragment manager.
		if (savedInstanceState != null) return;

		GameFragment appFragment = new GameFragment();

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// android.R.id.content is the window's root content container, so no layout file is
		// needed.
		transaction.add(android.R.id.content, appFragment);
		transaction.commit();
	}

	@Override
	public void exit() {

	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, GameActivity.class));
	}
}
