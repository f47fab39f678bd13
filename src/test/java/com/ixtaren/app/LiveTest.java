/*
 * Tests the live channel screen reached from the home screen's tab 0. Channel 301 asks the member
 * to pay unless AccountServer already has it marked as paid for that member; once paid, it plays
 * its stream. openChannel returns the screen that Start launched. The paid test builds its own
 * controller from the started intent, so it can drive the controls and then pause, stop and
 * destroy the screen.
 */
package com.ixtaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixtaren.variables.TempData;

import io.vov.vitamio.widget.VideoView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.AccountServer;

public class LiveTest extends AppTest {

	/** Opens the live tab and taps the F5 channel. */
	static void tapChannel(Activity home) {
		// Tab 0 is the live list, and its row 1 is channel 301, which the tap stores in
		// TempData.livetemp.
		HomeTest.tab(home, 0);
		HomeTest.tap(HomeTest.list(home), "1");
		assertEquals("301", TempData.livetemp.getId());
	}

	/** Signs in and taps the F5 channel. */
	static Activity openChannel() throws Exception {
		tapChannel(signedIn());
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
		// Accepting the prompt sends the payment, and the refusal replaces the dialog's message.
		// That dialog's Thoát button closes the screen.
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
		Activity home = signedIn();
		// Marked as paid before the tap, so the channel opens without asking.
		AccountServer.markPaid(TempData.user.getMember_key(), "301");
		tapChannel(home);
		// Built from the intent that the tap started; setup takes the screen through its lifecycle
		// to the resumed state.
		ActivityController<LiveF5Activity> c = Robolectric.buildActivity(LiveF5Activity.class,
				shadowOf(Start.app()).getNextStartedActivity()).setup();
		Start.settle();
		Activity live = c.get();
		VideoView video = (VideoView) live.findViewById(R.id.videoview);
		assertTrue(video.getVideoURI().toString().endsWith("/stream/301.m3u8"));
		assertTrue(video.isPlaying());

		// Each click on the play button toggles playback.
		click(live, R.id.bt_play_video);
		assertFalse(video.isPlaying());
		click(live, R.id.bt_play_video);
		assertTrue(video.isPlaying());

		click(live, R.id.bt_back_play_video);
		// The video's back button switches the screen to landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());

		AudioManager am = (AudioManager) live.getSystemService(Activity.AUDIO_SERVICE);
		int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		// Volume down lowers the music stream by one step and never below 0: 5 becomes 4, and 0
		// stays 0.
		assertEquals(Math.max(volume - 1, 0), am.getStreamVolume(AudioManager.STREAM_MUSIC));

		View id = live.findViewById(R.id.text_view_ipaddress);
		ViewGroup.LayoutParams placed = id.getLayoutParams();
		// The back key finishes the screen and stops the video.
		live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(live.isFinishing());
		assertFalse(video.isPlaying());
		c.pause().stop().destroy();
		// Five idle minutes after destroy let any delayed work on the main looper run. The
		// ipaddress view must still hold the same layout params object, which shows nothing moved
		// it after the screen ended.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertSame(placed, id.getLayoutParams());
	}
}
