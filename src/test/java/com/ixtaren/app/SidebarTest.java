/*
 * Robolectric tests of the home screen's category sidebar and its ad area. The helpers find the
 * sidebar ListView, build a row through its adapter, find a row by the Category name it holds, and
 * click it with performItemClick. Start.next then launches whatever activity that click started
 * and lets it settle, or gives null when no activity was started. The tests check the row texts,
 * menu toggling, the screens that rows open, logout, the info screens, ad rotation timing and the
 * admob banner. Some tests set static TempData fields (adsIndex, listAds) before opening the home
 * screen, so those values are shared state between the tests and the app.
 */
package com.ixtaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ixtaren.model.UserModel;
import com.ixtaren.variables.Category;
import com.ixtaren.variables.TempData;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;

public class SidebarTest extends AppTest {

	static ListView sidebar(Activity a) {
		return (ListView) a.findViewById(R.id.list_view_category_sidebar);
	}

	static View row(Activity a, int position) {
		// Builds a fresh row view through getView with no view to reuse. It does not read the
		// on-screen child, so it works for any position, including rows that are not laid out.
		return sidebar(a).getAdapter().getView(position, null, sidebar(a));
	}

	/**
	 * Linear search that casts every adapter item to Category. Each row, header and title rows
	 * included, must therefore hold a Category, and the first row whose name matches wins.
	 */
	static int position(Activity a, String name) {
		for (int i = 0; i < sidebar(a).getAdapter().getCount(); i++)
			if (name.equals(((Category) sidebar(a).getAdapter().getItem(i)).getName()))
				return i;
		// Thrown as an AssertionError, so a row that is missing fails the test instead of yielding
		// -1.
		throw new AssertionError("no sidebar row " + name);
	}

	/** Taps a sidebar row and returns the screen it opens. */
	static Activity tap(Activity a, String name) throws Exception {
		int i = position(a, name);
		// Both the position and the id are passed as i; the adapter's getItemId is not consulted.
		sidebar(a).performItemClick(row(a, i), i, i);
		return Start.next();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsOpenTheirScreensAndLogoutForgetsTheLogin() throws Exception {
		Activity home = signedIn();
		assertEquals(EMAIL, text(row(home, 0), R.id.text_view_username));
		assertEquals("ID: " + TempData.user.getId(), text(row(home, 0), R.id.text_view_id));
		assertEquals("Danh mục", text(row(home, 1), R.id.text_view_item_sidebar_title));
		assertEquals("Bóng đá", text(row(home, 2), R.id.text_view_item_sidebar_name));
		assertEquals("Trợ giúp", text(row(home, position(home, "Trợ giúp")), R.id.text_view_item_sidebar_title));

		SlidingFragmentActivity sliding = (SlidingFragmentActivity) home;
		// btnSidebar toggles the sliding menu, so the first click opens it and the second closes
		// it.
		click(home, R.id.btnSidebar);
		assertTrue(sliding.getSlidingMenu().isMenuShowing());
		click(home, R.id.btnSidebar);
		assertFalse(sliding.getSlidingMenu().isMenuShowing());

		assertTrue(tap(home, "Bóng đá") instanceof CategoryActivity);
		// The row whose name is the empty string opens UserActivity.
		assertTrue(tap(home, "") instanceof UserActivity);
		// The "Danh mục" title row starts no activity, so next() gives null.
		assertNull(tap(home, "Danh mục"));

		click(home, R.id.btnSearch);
		Activity search = Start.next();
		assertTrue(search instanceof SearchActivity);
		assertEquals(View.GONE, search.findViewById(R.id.btnSearch).getVisibility());
		click(search, R.id.btnSidebarBack);
		assertTrue(search.isFinishing());

		// Logout opens LoginActivity, removes the saved "username" from the prefs file and
		// finishes the home screen.
		assertTrue(tap(home, "Thoát") instanceof LoginActivity);
		assertNull(Start.app().getSharedPreferences("MyPrefsFileIxtaRen", Context.MODE_PRIVATE).getString("username", null));
		assertTrue(home.isFinishing());
	}

	@Test
	public void infoRowsShowTheirNameAndText() throws Exception {
		Activity home = signedIn();
		Activity info = tap(home, "Ứng dụng liên quan");
		assertEquals("Ứng dụng liên quan", text(info.getWindow().getDecorView(), R.id.text_view_info_title));
		assertEquals(info.getString(R.string.info_ungdung), text(info.getWindow().getDecorView(), R.id.text_view_info_content));
		click(info, R.id.btnSidebarBack);
		assertTrue(info.isFinishing());

		info = tap(home, "Thông tin liên hệ");
		assertEquals(info.getString(R.string.info_thongtin), text(info.getWindow().getDecorView(), R.id.text_view_info_content));
	}

	@Test
	public void imageAdRotatesAfterThreeSecondsAndOpensTheShownAdsLink() throws Exception {
		// Set before the home screen is opened, so the image ad at index 2 is shown first. The
		// image view adView2 is visible and the banner adView is GONE.
		TempData.adsIndex = 2;
		Activity home = signedIn();
		View ad = home.findViewById(R.id.adView2);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(2, TempData.adsIndex);
		// The ad is still at index 2 after 2 seconds. After 3 seconds in all, the index moves from
		// 2 to 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, TempData.adsIndex);

		// The click sends an ACTION_VIEW intent with the link of the ad that is shown after the
		// rotation.
		ad.performClick();
		Intent view = shadowOf(Start.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://ads.example.com/go/3", view.getDataString());
	}

	@Test
	public void admobEntrySwitchesToTheBanner() throws Exception {
		// The first home screen is finished, so a fresh one is opened after listAds is replaced.
		signedIn().finish();
		TempData.listAds = UserModel.ParseAdsObject(new JSONArray("[{\"type\":\"admob\"}]"));
		Activity home = open(HomeActivity.class);
		assertEquals(View.GONE, home.findViewById(R.id.adView2).getVisibility());
		// In the AdView stub, a non-null last request means loadAd was called on the banner.
		assertNotNull(((AdView) home.findViewById(R.id.adView)).getLastRequest());
	}
}
