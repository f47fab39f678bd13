/*
 * Tests the app launch: MainActivity's first load with and without a reachable content service,
 * then which screen a saved login, a wrong saved login or no saved login leads to.
 */
package com.ixtaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.ixtaren.variables.TempData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends AppTest {

	@Test
	public void failedLoadShowsDialogWhoseReloadAsksAgain() throws Exception {
		// With the service refused, MainActivity shows a dialog with the exception's text, an exit
		// button and a reload button.
		online(false);
		Activity main = open(MainActivity.class);
		assertTrue(dialog().isShowing());
		assertEquals("Connection refused", shadowOf(dialog()).getMessage().toString());
		assertEquals("Thoát", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("Tải lại", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		online(true);
		// Reloading once the service is back fills TempData.sidebar with more than six rows. With
		// no saved login, it opens LoginActivity and finishes MainActivity.
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(TempData.sidebar.size() > 6);
		assertTrue(Start.next() instanceof LoginActivity);
		assertTrue(main.isFinishing());
	}

	@Test
	public void savedLoginSignsInAndOpensHome() throws Exception {
		Activity home = signedIn();
		assertTrue(home instanceof HomeActivity);
		assertEquals(EMAIL, TempData.user.getEmail());
		// A saved login that works also loads the ad list.
		assertFalse(TempData.listAds.isEmpty());
	}

	@Test
	public void wrongSavedLoginToastsAndOpensLogin() throws Exception {
		// A saved wrong password shows the login-error toast and ends on LoginActivity.
		Start.app().getSharedPreferences("MyPrefsFileIxtaRen", Context.MODE_PRIVATE).edit()
				.putString("username", EMAIL).putString("password", "sai").commit();
		Activity screen = Start.run();
		assertEquals("Sai thông tin đăng nhập", ShadowToast.getTextOfLatestToast());
		assertTrue(screen instanceof LoginActivity);
	}
}
