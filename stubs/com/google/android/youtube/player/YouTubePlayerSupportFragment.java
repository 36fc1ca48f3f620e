// Stand-in for com.google.android.youtube.player.YouTubePlayerSupportFragment (YouTube Android
// Player API, a jar distributed outside Maven; its player service is absent here). A support
// Fragment with a plain view; initialize() hands the listener, on the main thread, a plain player
// that shows the loaded video id.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private TextView view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(inflater.getContext());
        return view;
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Always reports success and ignores the developer key, where the library checks the key
        // and the device's YouTube player service and can report failure.
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationSuccess(this, new PlainPlayer(), false));
    }

    private final class PlainPlayer implements YouTubePlayer {
        @Override
        public void loadVideo(String videoId) {
            if (view != null) {
                view.setText("Video " + videoId);
            }
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
        }
    }
}
