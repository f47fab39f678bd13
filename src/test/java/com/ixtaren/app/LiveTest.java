package com.ixtaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.ixtaren.variables.TempData;

import io.vov.vitamio.widget.VideoView;

import org.junit.Test;

import standin.AccountServer;

public class LiveTest extends AppTest {

	/** Signs in, opens the live tab and taps the F5 channel. */
	static Activity openChannel() throws Exception {
		Activity home = signedIn();
		HomeTest.tab(home, 0);
		HomeTest.tap(HomeTest.list(home), "1");
		assertEquals("301", TempData.livetemp.getId());
		return Start.next();
	}

	static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	@Test
	public void unpaidChannelAsksAndRefusedPaymentShowsTheReason() throws Exception {
		Activity live = openChannel();
		assertTrue(live instanceof LiveF5Activity);
		assertEquals("Bạn có đồng ý xem kênh này ?", message());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Tài khoản của bạn không đủ Fcoin để xem kênh này", message());
		assertEquals("Thoát", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(live.isFinishing());
	}

	@Test
	public void declinedChannelCloses() throws Exception {
		Activity live = openChannel();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(live.isFinishing());
	}

	@Test
	public void paidChannelPlaysWithItsControls() throws Exception {
		signedIn().finish();
		AccountServer.markPaid(TempData.user.getMember_key(), "301");
		Activity live = openChannel();
		VideoView video = (VideoView) live.findViewById(R.id.videoview);
		assertTrue(video.getVideoURI().toString().endsWith("/stream/301.m3u8"));
		assertTrue(video.isPlaying());

		click(live, R.id.bt_play_video);
		assertFalse(video.isPlaying());
		click(live, R.id.bt_play_video);
		assertTrue(video.isPlaying());

		click(live, R.id.bt_back_play_video);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());

		AudioManager am = (AudioManager) live.getSystemService(Activity.AUDIO_SERVICE);
		int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(Math.max(volume - 1, 0), am.getStreamVolume(AudioManager.STREAM_MUSIC));

		live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(live.isFinishing());
		assertFalse(video.isPlaying());
	}
}
