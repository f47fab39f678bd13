/*
 * Base for the Robolectric tests. Each test starts with the app hosted by Start, an emptied
 * account service and TempData's user and ad fields cleared. The static helpers drive screens by
 * view id and then call Start.settle, so the work a tap starts has run before any assertion.
 * online switches the content backend between the running content server and a port that refuses
 * connections.
 */
package com.ixtaren.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ixtaren.variables.TempData;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AccountServer;
import standin.ContentServer;

/** Hosts the app as the start does, with a fresh account service and shared state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Fixed member details used by register and signedIn. Tests compare TempData.user against
	 * them.
	 */
	static final String EMAIL = "an@example.com";
	static final String PHONE = "0901234567";
	static final String PASSWORD = "matkhau";

	/**
	 * TempData fields are static and keep their values across tests in one process. Resetting them
	 * here stops one test's sign-in or ads from carrying into the next.
	 */
	@Before
	public void host() {
		Start.host();
		AccountServer.reset();
		TempData.user = null;
		TempData.isAdmob = false;
		TempData.listAds = null;
		TempData.adsIndex = 0;
	}

	static Activity open(Class<? extends Activity> c) throws Exception {
		return Start.launch(new Intent(Start.app(), c));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Start.settle();
	}

	/** Fills RegisterActivity's form and sends it. */
	static RegisterActivity register(String email, String phone, String password, String again) throws Exception {
		// Opens a fresh register screen on each call, so repeated registrations in one test do not
		// share form state.
		RegisterActivity a = (RegisterActivity) open(RegisterActivity.class);
		type(a, R.id.edit_text_email_register, email);
		type(a, R.id.edit_text_phone_register, phone);
		type(a, R.id.edit_text_password_register, password);
		type(a, R.id.edit_text_repassword_register, again);
		click(a, R.id.btnRegister);
		return a;
	}

	/** A registered member whose login is saved: the app's launch ends on HomeActivity. */
	static Activity signedIn() throws Exception {
		// Registering creates the member on the service. Its login is then saved in the
		// preferences that the launch reads.
		register(EMAIL, PHONE, PASSWORD, PASSWORD);
		Start.app().getSharedPreferences("MyPrefsFileIxtaRen", Context.MODE_PRIVATE).edit()
				.putString("username", EMAIL).putString("password", PASSWORD).commit();
		// Drops the HomeActivity that registration started, so the screen returned by Start.run
		// comes from the launch alone.
		shadowOf(Start.app()).clearNextStartedActivities();
		return Start.run();
	}

	/** Points the content backend at the server, or at a port where nothing listens. */
	static void online(boolean on) throws Exception {
		// Binding port 0 picks a free port, which is closed again when the try ends, so any
		// request to it is refused. When on is true, ContentServer.start is called inside the same
		// try and the socket is simply not used.
		try (ServerSocket s = new ServerSocket(0)) {
			TempData.UrlService = on ? ContentServer.start().url() : "http://127.0.0.1:" + s.getLocalPort() + "/api.php?";
		}
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Clicks one button of the latest dialog, given as a DialogInterface BUTTON_ constant, and
	 * then settles.
	 */
	static void press(int button) {
		dialog().getButton(button).performClick();
		Start.settle();
	}
}
