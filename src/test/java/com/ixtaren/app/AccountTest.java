/*
 * Drives the sign-in and registration forms against an account service that is reset before each
 * test. Each test checks which screen starts next, what TempData.user holds and which toast
 * appears. Every test that signs in calls AppTest.register first, because the service starts each
 * test empty.
 */
package com.ixtaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.ixtaren.variables.TempData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

	/**
	 * Returns the login screen itself, so a caller can check that it stays open after a failed
	 * attempt.
	 */
	static Activity login(String username, String password) throws Exception {
		Activity a = open(LoginActivity.class);
		type(a, R.id.edit_text_username, username);
		type(a, R.id.edit_text_password, password);
		click(a, R.id.btnLogin);
		return a;
	}

	@Test
	public void signInByEmailOrPhoneOpensHome() throws Exception {
		register(EMAIL, PHONE, PASSWORD, PASSWORD);
		// Cleared so the assertions below show that the login, not the earlier registration,
		// filled TempData.user.
		TempData.user = null;
		login(EMAIL, PASSWORD);
		assertEquals(EMAIL, Start.app().getSharedPreferences("MyPrefsFileIxtaRen", Context.MODE_PRIVATE).getString("username", null));
		assertTrue(Start.next() instanceof HomeActivity);
		assertEquals(PHONE, TempData.user.getTelephone());

		TempData.user = null;
		// The phone number works as the login name too, and it loads the same member.
		login(PHONE, PASSWORD);
		assertTrue(Start.next() instanceof HomeActivity);
		assertEquals(EMAIL, TempData.user.getEmail());
	}

	@Test
	public void wrongPasswordToasts() throws Exception {
		register(EMAIL, PHONE, PASSWORD, PASSWORD);
		// Consumes the HomeActivity that registration started, so the assertNull below sees only
		// what the failed login started.
		Start.next();
		Activity a = login(EMAIL, "sai");
		assertEquals("Sai thông tin đăng nhập", ShadowToast.getTextOfLatestToast());
		assertNull(Start.next());
		assertTrue(!a.isFinishing());
	}

	@Test
	public void registerLinkOpensRegister() throws Exception {
		click(open(LoginActivity.class), R.id.text_view_register);
		assertTrue(Start.next() instanceof RegisterActivity);
	}

	@Test
	public void registerOpensHomeAndToastsTheServersMessage() throws Exception {
		register(EMAIL, PHONE, PASSWORD, PASSWORD);
		assertTrue(Start.next() instanceof HomeActivity);
		assertEquals(EMAIL, TempData.user.getEmail());
		String welcome = ShadowToast.getTextOfLatestToast();
		assertTrue(welcome.length() > 0);

		// Same email with a new phone: the service refuses, no screen opens, and the toast carries
		// the service's own message, which differs from the welcome.
		register(EMAIL, "0907654321", PASSWORD, PASSWORD);
		assertNull(Start.next());
		assertTrue(!welcome.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void differentPasswordsSendNothing() throws Exception {
		// Passwords that differ stop at the form with a toast and send nothing. Logging in with
		// those details afterwards opens no screen, which shows that no account was made.
		register(EMAIL, PHONE, PASSWORD, "khac");
		assertEquals("Mật khẩu chưa hợp khớp. Xin nhập lại", ShadowToast.getTextOfLatestToast());
		assertNull(Start.next());
		TempData.user = null;
		login(EMAIL, PASSWORD);
		assertNull(Start.next());
	}
}
