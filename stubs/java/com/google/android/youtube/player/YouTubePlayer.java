/* Stand-in for the YouTube Android Player API's YouTubePlayer: a player that only records the video it is told to load (not the real library). */
package com.google.android.youtube.player;

public interface YouTubePlayer {
	void loadVideo(String videoId);

	void play();

	void release();

	void setShowFullscreenButton(boolean show);

	interface Provider {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}
}
