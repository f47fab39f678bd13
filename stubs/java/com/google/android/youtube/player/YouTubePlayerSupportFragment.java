/* Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment: its view is a TextView showing the id of the loaded video, and nothing plays (not the real library). */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
	private final Player player = new Player();
	private TextView text;

	/** Hands the player over at once; no key check or service is involved. */
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, player, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		text = new TextView(getActivity());
		text.setText(player.videoId);
		return text;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		text = null;
	}

	private class Player implements YouTubePlayer {
		String videoId;

		@Override
		public void loadVideo(String id) {
			videoId = id;
			if (text != null)
				text.setText(id);
		}

		/** Nothing to play. */
		@Override
		public void play() {
		}

		/** Nothing to free; the loaded id is kept. */
		@Override
		public void release() {
		}

		/** There are no controls to show. */
		@Override
		public void setShowFullscreenButton(boolean show) {
		}
	}
}
