/* Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not the real library). The stand-in player never fails to initialize, so no result values are needed. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
