/*
 * Tests the category, search, article and user screens reached after sign-in, all against the
 * content server. The helpers read a screen's texts by view id, tap children of horizontal lists
 * and report which category tabs are drawn selected. openArticle goes through SwitchActivity,
 * which finishes itself and starts the screen for the post. Some steps scroll or tap while a load
 * is still running, and each list is then expected to show the rows of the latest request.
 */
package com.ixtaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtaren.variables.TempData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTest {

	static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	static List<String> texts(Activity a, int id) {
		return Start.texts(a.findViewById(id));
	}

	/**
	 * Clicks the child view at this position in a horizontal list, as a tap on that tab would.
	 */
	static void tapChild(Activity a, int list, int position) {
		((ViewGroup) a.findViewById(list)).getChildAt(position).performClick();
		Start.settle();
	}

	/** For each tab shown, whether it is drawn selected (its triangle shows). */
	static List<Boolean> shownSelected(Activity a) {
		// Walks only the tab views on screen, so the result has one entry per drawn tab.
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.hlvSimpleList);
		List<Boolean> shown = new ArrayList<Boolean>();
		for (int i = 0; i < tabs.getChildCount(); i++)
			shown.add(tabs.getChildAt(i).findViewById(R.id.rl_triangle).getVisibility() == View.VISIBLE);
		return shown;
	}

	/** A row tap loads the article and goes through SwitchActivity. */
	static Activity openArticle(ListView lv, String id) throws Exception {
		HomeTest.tap(lv, id);
		// SwitchActivity starts first and has already finished by now, so the screen started after
		// it is the destination.
		Activity next = Start.next();
		assertTrue(next instanceof SwitchActivity);
		assertTrue(next.isFinishing());
		return Start.next();
	}

	@Test
	public void categoryWithChildrenPagesAndSwitchesTabs() throws Exception {
		Activity category = SidebarTest.tap(signedIn(), "Bóng đá");
		ListView lv = list(category, R.id.list_view_category);
		// Bóng đá has three children shown as tabs, and the first one is drawn selected.
		assertEquals(Arrays.asList("Ngoại hạng Anh", "La Liga", "V-League"), texts(category, R.id.hlvSimpleList));
		assertEquals(Arrays.asList(true, false, false), shownSelected(category));
		assertEquals(20, HomeTest.rows(lv));
		// One more page adds a single row, giving 21, and pulling reloads the first 20.
		HomeTest.scrollToEnd(lv);
		assertEquals(21, HomeTest.rows(lv));
		HomeTest.pull(category.findViewById(R.id.list_view_category), lv);
		assertEquals(20, HomeTest.rows(lv));

		// The list is scrolled while the tapped child's posts load.
		((ViewGroup) category.findViewById(R.id.hlvSimpleList)).getChildAt(1).performClick();
		lv.scrollListBy(lv.getHeight());
		Start.settle();
		assertEquals(Arrays.asList(false, true, false), shownSelected(category));
		assertEquals(2, HomeTest.rows(lv));

		assertTrue(openArticle(lv, "6") instanceof ArticleActivity);
	}

	@Test
	public void categoryAndSearchLoadAgainAfterFailedRequests() throws Exception {
		Activity home = signedIn();
		// Going offline before the category and search screens open makes their first loads fail.
		// The shared helpers then pull and page until 20 and 21 rows show.
		online(false);
		Activity category = SidebarTest.tap(home, "Bóng đá");
		HomeTest.pullsAgainAfterFailures(category.findViewById(R.id.list_view_category), list(category, R.id.list_view_category), 20);
		HomeTest.pagesAgainAfterAFailure(list(category, R.id.list_view_category), 21);

		online(false);
		Activity search = search(open(SearchActivity.class), "ngoại hạng");
		HomeTest.pullsAgainAfterFailures(search.findViewById(R.id.list_view_search), list(search, R.id.list_view_search), 20);
		HomeTest.pagesAgainAfterAFailure(list(search, R.id.list_view_search), 21);
	}

	@Test
	public void categoryWithoutChildrenListsItsOwnPosts() throws Exception {
		Activity category = SidebarTest.tap(signedIn(), "Hài kịch");
		// A category with no children hides the tab strip and lists its own 3 posts.
		assertEquals(View.GONE, category.findViewById(R.id.hlvSimpleList).getVisibility());
		assertEquals(3, HomeTest.rows(list(category, R.id.list_view_category)));
	}

	static Activity search(Activity a, String query) {
		EditText input = (EditText) a.findViewById(R.id.edit_text_search);
		input.setText(query);
		// Enter in the search field sends the query.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The list is scrolled while the results load.
		list(a, R.id.list_view_search).scrollListBy(100);
		Start.settle();
		return a;
	}

	@Test
	public void searchListsMatchesPagingOnAndOpensArticles() throws Exception {
		signedIn();
		Activity a = search(open(SearchActivity.class), "ngoại hạng");
		ListView lv = list(a, R.id.list_view_search);
		// Search results page like the other lists: 20 rows, 21 after one more page, and 20 again
		// after a pull.
		assertEquals(20, HomeTest.rows(lv));
		HomeTest.scrollToEnd(lv);
		assertEquals(21, HomeTest.rows(lv));
		HomeTest.pull(a.findViewById(R.id.list_view_search), lv);
		assertEquals(20, HomeTest.rows(lv));

		// A query with no matches leaves no rows and replaces the earlier results.
		search(a, "không có");
		assertEquals(0, HomeTest.rows(lv));

		search(a, "arsenal");
		assertEquals(3, HomeTest.rows(lv));
		assertTrue(openArticle(lv, "1") instanceof ArticleActivity);
	}

	@Test
	public void articleShowsSetsAndPlaysTheChosenLink() throws Exception {
		signedIn();
		Activity search = search(open(SearchActivity.class), "arsenal");
		Activity article = openArticle(list(search, R.id.list_view_search), "1");
		// The player starts with the first match of the first set.
		assertTrue(texts(article, R.id.rl_youtube_player).contains("https://www.youtube.com/watch?v=abc123"));
		List<String> shown = texts(article, R.id.ll_article_scroll);
		assertTrue(shown.contains(TempData.articletemp.getTitle()));
		assertTrue(shown.contains(TempData.articletemp.getDate()));
		assertTrue(shown.contains(TempData.articletemp.getView()));
		// The summary is loaded into the WebView as data with a base URL.
		assertTrue(shadowOf((WebView) article.findViewById(R.id.webview_article_summary)).getLastLoadDataWithBaseURL().data
				.contains("Arsenal ngược dòng thắng Chelsea"));
		// Sets appear as tabs by name, and the first set's matches appear as Trận 1 to Trận 3.
		assertEquals(Arrays.asList("C 1", "C 2"), texts(article, R.id.hlvSimpleListSet));
		assertEquals(Arrays.asList("Trận 1", "Trận 2", "Trận 3"), texts(article, R.id.hlvSimpleListSetDetail));

		// Tapping the third match plays its link, abc125.
		tapChild(article, R.id.hlvSimpleListSetDetail, 2);
		assertTrue(texts(article, R.id.rl_youtube_player).contains("https://www.youtube.com/watch?v=abc125"));

		// Choosing set 1 marks it selected and lists its single match. Set 0 still holds its three
		// links, so switching sets does not empty the other sets.
		tapChild(article, R.id.hlvSimpleListSet, 1);
		assertTrue(TempData.articletemp.getListSet().get(1).isSelected());
		assertEquals(Arrays.asList("Trận 1"), texts(article, R.id.hlvSimpleListSetDetail));
		assertEquals(3, TempData.articletemp.getListSet().get(0).getYoutubelink().size());
		// Set 1's only match plays abc126.
		tapChild(article, R.id.hlvSimpleListSetDetail, 0);
		assertTrue(texts(article, R.id.rl_youtube_player).contains("https://www.youtube.com/watch?v=abc126"));

		// Restored with no post kept, as after the process was ended.
		TempData.articletemp = null;
		// With no article kept, ArticleActivity still opens but hides the set strip.
		assertEquals(View.GONE, open(ArticleActivity.class).findViewById(R.id.hlvSimpleListSet).getVisibility());
	}

	@Test
	public void articleWithAnotherHostToastsAndCloses() throws Exception {
		signedIn();
		Activity search = search(open(SearchActivity.class), "southampton");
		// Post 5's link is not played: SwitchActivity finishes and shows a toast, and no further
		// screen starts.
		HomeTest.tap(list(search, R.id.list_view_search), "5");
		Activity sw = Start.next();
		assertTrue(sw.isFinishing());
		assertEquals("Video này chưa được hỗ trợ play", ShadowToast.getTextOfLatestToast());
		assertNull(Start.next());
	}

	@Test
	public void userScreenShowsTheSignedInUser() throws Exception {
		Activity user = SidebarTest.tap(signedIn(), "");
		// Gathers every text on the user screen. Each line labels a TempData.user field, and a
		// newly registered member's Fcoin reads 0.
		List<String> shown = Start.texts(user.findViewById(R.id.text_view_fcoin).getRootView());
		assertTrue(shown.contains("Số điện thoại: " + PHONE));
		assertTrue(shown.contains("Username : " + TempData.user.getMember_name()));
		assertTrue(shown.contains("Fcoin : 0"));
		assertTrue(shown.contains("Email : " + EMAIL));
		assertTrue(shown.contains("ID : " + TempData.user.getId()));
	}
}
