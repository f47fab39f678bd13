/* Stand-in for the YouTube Android Player API's YouTubePlayer: a player that only records the video it is told to load (not the real library). */
package com.google.android.youtube.player;

public interface YouTubePlayer {
	void loadVideo(String videoId);

	void play();

	void release();

	void setShowFullscreenButton(boolean show);

	/** For tests: the id given to the last loadVideo, or null. */
	String getVideoId();

	interface Provider {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}
}
