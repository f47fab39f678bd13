/* Stand-in for the Vitamio library's VideoView: keeps the stream URI, position and playing flag and reports it prepared, but decodes and draws nothing (not the real library). */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Uri uri;
	private long position;
	private boolean playing;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private final Runnable prepared = new Runnable() {
		@Override
		public void run() {
			if (preparedListener != null)
				preparedListener.onPrepared(new MediaPlayer());
		}
	};

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Posts onPrepared to the main thread, so a listener set right after this call gets it. */
	public void setVideoURI(Uri uri) {
		this.uri = uri;
		position = 0;
		playing = false;
		handler.removeCallbacks(prepared);
		handler.post(prepared);
	}

	/** For tests: the URI given to the last setVideoURI, or null. */
	public Uri getVideoURI() {
		return uri;
	}

	public void start() {
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	/** Stops and drops a pending onPrepared; the URI is kept. */
	public void stopPlayback() {
		handler.removeCallbacks(prepared);
		playing = false;
		position = 0;
	}

	public void seekTo(long msec) {
		position = msec;
	}

	public boolean isPlaying() {
		return playing;
	}

	public long getCurrentPosition() {
		return position;
	}

	/** 0: no length is known, as for a live stream. */
	public long getDuration() {
		return 0;
	}

	/** Nothing is buffered. */
	public int getBufferPercentage() {
		return 0;
	}

	/** No decoding, so the quality setting has no effect. */
	public void setVideoQuality(int quality) {
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	/** Kept only: a stream never ends here. */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}
}
