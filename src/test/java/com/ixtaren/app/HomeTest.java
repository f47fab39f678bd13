/*
 * Tests the home screen's three tabs, their lists and the video panel after a signed-in launch
 * against the content server. The helpers count rows without headers and footers, scroll to the
 * end to ask for the next page, pull down to refresh and tap rows by post id, and each settles
 * queued work before returning. ScreensTest reuses pullsAgainAfterFailures and
 * pagesAgainAfterAFailure for its category and search lists.
 */
package com.ixtaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtaren.variables.Article;
import com.ixtaren.variables.TempData;
import com.raltadex.widget.DraggablePanel;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

	static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.list_view_home)).getRefreshableView();
	}

	/**
	 * Counts data rows only: an adapter of 22 items with one header and one footer gives 20.
	 */
	static int rows(ListView lv) {
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Scrolls the list to its last row, as a fling to the end would; true if that asked for more. */
	static boolean scrollToEnd(ListView lv) {
		// Selects the last position before the footers, so the list reaches its end and its scroll
		// handling may ask for another page.
		lv.setSelection(lv.getAdapter().getCount() - 1 - lv.getFooterViewsCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Read before settle, because settle runs the queued request and pending would then be
		// empty whether or not a page was asked for.
		boolean asked = !Start.pending.isEmpty();
		Start.settle();
		return asked;
	}

	/** Scrolls the list back to its top, drags it down and lets go. */
	static void pull(View v, ListView lv) {
		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		// Presses at y 5, moves in 10 px steps from 50 to 900 with rising time stamps, and
		// releases at 900 one second later, which drags well past the point that starts a refresh.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		for (int y = 50; y <= 900; y += 10)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 900, 0));
		Start.settle();
	}

	/** Taps the row that shows the post with this id. */
	static void tap(ListView lv, String id) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			if (o instanceof Article && id.equals(((Article) o).getId())) {
				// getView with no recycled view builds the row for position i, and i serves as
				// both position and id for the click.
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				Start.settle();
				return;
			}
		}
		throw new AssertionError("no row for post " + id);
	}

	static int height(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv).findViewById(R.id.image_view_avatar).getLayoutParams().height;
	}

	static void tab(Activity a, int index) {
		((TabHost) a.findViewById(R.id.tabhost)).setCurrentTab(index);
		Start.settle();
	}

	@Test
	public void homeListPagesRefreshesAndOtherTabsList() throws Exception {
		Activity home = signedIn();
		ListView lv = list(home);
		// The first page holds 20 rows, and the first row's avatar is drawn taller than the
		// second's.
		assertEquals(20, rows(lv));
		int first = lv.getHeaderViewsCount();
		assertTrue(height(lv, first) > height(lv, first + 1));
		// The second page adds 9 rows, making 29. The next scroll still asks but gets nothing, and
		// after that empty page no further page is asked for.
		assertTrue(scrollToEnd(lv));
		assertEquals(29, rows(lv));
		assertTrue(scrollToEnd(lv));
		assertEquals(29, rows(lv));
		assertFalse(scrollToEnd(lv));

		// Refreshing drops the later pages and reloads only the first 20 rows.
		pull(home.findViewById(R.id.list_view_home), lv);
		assertEquals(20, rows(lv));

		// Tab 0 and tab 2 each list three rows. A schedule row's title joins time and date, as in
		// "20:00 18/12".
		tab(home, 0);
		assertEquals(3, rows(list(home)));
		tab(home, 2);
		ListView plan = list(home);
		assertEquals(3, rows(plan));
		View row = plan.getAdapter().getView(plan.getHeaderViewsCount(), null, plan);
		assertEquals("20:00 18/12", ((TextView) row.findViewById(R.id.text_view_plan_title)).getText().toString());
	}

	/** After a failed first load, a failed pull ends and the next pull fills the list. */
	static void pullsAgainAfterFailures(View v, ListView lv, int rows) throws Exception {
		// This first pull also fails while offline. isRefreshing being false shows that the
		// failure ended the refresh instead of leaving it running.
		pull(v, lv);
		assertFalse(((PullToRefreshListView) v).isRefreshing());
		online(true);
		pull(v, lv);
		assertEquals(rows, rows(lv));
	}

	/** A page whose request failed is asked for again at the next scroll to the end. */
	static void pagesAgainAfterAFailure(ListView lv, int rows) throws Exception {
		online(false);
		// The failed page request still counts as asked, so the next scroll must ask again and
		// reach the given row count.
		assertTrue(scrollToEnd(lv));
		online(true);
		assertTrue(scrollToEnd(lv));
		assertEquals(rows, rows(lv));
	}

	@Test
	public void listsLoadAgainAfterFailedRequests() throws Exception {
		Activity home = signedIn();
		// Home opens on tab 1 with 20 rows, so one more page gives 29.
		pagesAgainAfterAFailure(list(home), 29);
		for (int t : new int[] {0, 2, 1}) {
			// Going offline before the tab switch makes that tab's first load fail. Tab 1 lists 20
			// rows and the other tabs 3.
			online(false);
			tab(home, t);
			pullsAgainAfterFailures(home.findViewById(R.id.list_view_home), list(home), t == 1 ? 20 : 3);
		}
	}

	@Test
	public void recreatedHomeShowsItsListOnEveryTab() throws Exception {
		signedIn();
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		Start.settle();
		// Tapping a row opens the panel before the screen is recreated.
		tap(list(c.get()), "1");
		for (int t : new int[] {1, 0, 2}) {
			tab(c.get(), t);
			// After each recreate the list holds 20 rows, whichever tab was current before.
			c.recreate();
			Start.settle();
			assertEquals(20, rows(list(c.get())));
		}
	}

	@Test
	public void rowTapPlaysInThePanelAndBackMinimizesThenAsks() throws Exception {
		Activity home = signedIn();
		DraggablePanel panel = (DraggablePanel) home.findViewById(R.id.youtubeLayout);
		// Post 1 plays in the maximized panel, which shows its link and title.
		tap(list(home), "1");
		assertTrue(panel.isMaximized());
		assertTrue(Start.texts(panel).contains("https://www.youtube.com/watch?v=abc123"));
		assertTrue(Start.texts(panel).contains(TempData.articletemp.getTitle()));

		// Tapping another post swaps the video while the panel stays maximized.
		tap(list(home), "7");
		assertTrue(panel.isMaximized());
		assertTrue(Start.texts(panel).contains("https://www.youtube.com/watch?v=xyz789"));

		// The panel does not play post 5's link, so only a toast appears.
		tap(list(home), "5");
		assertEquals("Video này chưa được hỗ trợ play", ShadowToast.getTextOfLatestToast());

		// The first back press minimizes the panel instead of leaving. The next one asks before
		// exiting: the negative button keeps the screen and the positive button finishes it.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(panel.isMaximized());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Bạn có chắc chắn thoát không", shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}
}
