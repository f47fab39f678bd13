/* Stand-in for the Vitamio library's MediaPlayer: handed to listeners by the stand-in VideoView; it decodes nothing and reports no length, as for a live stream (not the real library). */
package io.vov.vitamio;

public class MediaPlayer {
	public static final int VIDEOQUALITY_HIGH = 16;

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public MediaPlayer() {
	}

	/** Nothing plays, so the speed has no effect. */
	public void setPlaybackSpeed(float speed) {
	}

	/** Length in milliseconds: 0, as for a live stream. */
	public long getDuration() {
		return 0;
	}
}
