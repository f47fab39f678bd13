/*
 * Shows a paged article list for the category chosen in the sidebar (TempData.sidebarclick), with
 * a horizontal strip of its child categories above it. Every request goes through DataConnector
 * with this activity as callback, and keyLoadData records which request is outstanding so
 * onResultData knows whether to append a list page or open an article. The page counter p, last
 * page size sizedata and the loading flag are shared between LoadData, the scroll listener and the
 * callbacks, and together they gate load-more. Tapping an article stores it in
 * TempData.articletemp, fetches its detail and then starts SwitchActivity.
 */
package com.ixtaren.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ixtaren.adapters.HorizontalListViewAdapter;
import com.ixtaren.adapters.SimpleArticle;
import com.ixtaren.fragments.IChangeFragment;
import com.ixtaren.model.CategoryModel;
import com.ixtaren.model.HomeModel;
import com.ixtaren.networks.DataConnector;
import com.ixtaren.networks.IData;
import com.ixtaren.variables.Article;
import com.ixtaren.variables.Helper;
import com.ixtaren.variables.TempData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryActivity extends BaseActivity implements IData,
		IChangeFragment {

	ProgressDialog progress;
	HorizontalListView mHlvSimpleList;
	HorizontalListViewAdapter categoryAdapter;
	ArrayAdapter<Article> articleAdapter;
	PullToRefreshListView homelistview;
	List<Article> listdata = new ArrayList<Article>();
	/**
	 * One of "init", "reload", "changelink", "loadmore" or "articledetail"; only one value is
	 * held, so a newer request overwrites the key of an older one.
	 */
	String keyLoadData;
	/**
	 * Next page to request: init requests p=1, its result makes p=2, and the next loadmore asks
	 * for page 2.
	 */
	int p = 1;
	/**
	 * Size of the last page received; a page of 0 stops load-more. It starts at 1 so the first
	 * scroll check is not blocked.
	 */
	int sizedata = 1;
	/**
	 * Set to 1 by showLoading and back to 0 in either callback, so the list cannot fire a second
	 * load-more while one is pending.
	 */
	int loading = 0;
	/**
	 * Remembered so OnBackActivity can clear the selection flag on the same child.
	 */
	int positionHListviewSelect = 0;
	String catid = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		// set context
		setContext(this);
		InitSidebar("child", false);
		// Initialization data
		initData();
	}

	/**
	 * Function initialization data
	 */
	private void initData() {
		// Horizontal list view
		mHlvSimpleList = (HorizontalListView) findViewById(R.id.hlvSimpleList);
		// With no children the strip is hidden and the parent category's own id is loaded.
		if (TempData.sidebarclick.getListchild().size() <= 0) {
			mHlvSimpleList.setVisibility(View.GONE);
			catid = TempData.sidebarclick.getId();
		}
		// Set adapter for listview
		categoryAdapter = new HorizontalListViewAdapter(this,
				R.layout.item_horizontal_listview,
				TempData.sidebarclick.getListchild());
		mHlvSimpleList.setAdapter(categoryAdapter);
		// Set first item seleted
		if (TempData.sidebarclick.getListchild() != null
				&& TempData.sidebarclick.getListchild().size() > 0) {
			// When children exist, the first one is preselected and its id replaces the parent's.
			TempData.sidebarclick.getListchild().get(0).setSelected(true);
			catid = TempData.sidebarclick.getListchild().get(0).getId();
		}
		mHlvSimpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				// Clear all data selected
				for (int i = 0; i < TempData.sidebarclick.getListchild().size(); i++) {
					// All flags are cleared first so exactly one child stays selected.
					TempData.sidebarclick.getListchild().get(i)
							.setSelected(false);
				}

				TempData.sidebarclick.getListchild().get(position)
						.setSelected(true);
				categoryAdapter.notifyDataSetChanged();
				mHlvSimpleList.invalidate();
				// Set id cateogry
				catid = TempData.sidebarclick.getListchild().get(position)
						.getId();
				// load data
				LoadData("changelink");
				// Get position item select
				positionHListviewSelect = position;
			}
		});
		// Progress dialog
		progress = new ProgressDialog(this);
		// Pull to refresh listview
		homelistview = (PullToRefreshListView) this
				.findViewById(R.id.list_view_category);

		// Runs before the refresh and scroll listeners are attached.
		LoadData("init");

		// Set a listener to be invoked when the list should be refreshed.
		// Pull to refresh
		homelistview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Show date to pull
						String label = DateUtils.formatDateTime(mContext,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// "reload" resets to page 1 inside LoadData, so pull-to-refresh replaces
						// the list rather than appending.
						LoadData("reload");
					}
				});
		// Pull to load more
		homelistview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The last row is on screen when first plus visible equals total, e.g. 15 + 5 = 20
				// of 20 rows.
				int lastItem = firstVisibleItem + visibleItemCount;
				if ((lastItem == totalItemCount)) {
					// Needs a non-empty list, a non-empty last page and no pending request; a
					// fresh CacheKey then goes out as the rand parameter.
					if (listdata.size() > 0 && sizedata > 0 && loading == 0) {
						// Modfiy key
						TempData.CacheKey = Helper.RandomKey();
						// Load data
						LoadData("loadmore");
					}
				}

			}
		});
		homelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					final View view, final int position, long id) {
				try {
					// The item is read through the list's own adapter instead of indexing listdata
					// by position.
					TempData.articletemp = (Article) parent
							.getItemAtPosition(position);
					LoadArticle(TempData.articletemp.getId());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sets the "articledetail" key so the result opens the article; it leaves p and listdata
	 * alone.
	 */
	private void LoadArticle(String id) {
		// Key of the data being loaded
		keyLoadData = "articledetail";
		// Show loading process
		showLoading();
		DataConnector d = new DataConnector(mContext);
		d.setIData(this);
		String param = "act=post&id=" + id;
		d.setQueryString(param);
		d.execute();
	}

	@Override
	public void OnBackActivity() {
		if (TempData.sidebarclick.getListchild() != null
				&& TempData.sidebarclick.getListchild().size() > 0) {
			TempData.sidebarclick.getListchild()
					.get(positionHListviewSelect).setSelected(false);
		}
	}

	private void showLoading() {
		loading = 1;
		if (progress == null) {
			progress = new ProgressDialog(mContext);
		}

		progress.setTitle("Loading");
		progress.setMessage("Đang tải dữ liệu");
		// The user may dismiss the dialog, but loading stays 1 until a callback arrives.
		progress.setCancelable(true);
		if (!progress.isShowing()) {
			progress.show();
		}
	}

	@Override
	public void onLoadData() {
	}

	@Override
	public void onResultData(JSONObject json) {
		// Any key but "articledetail" is a list page.
		if (!keyLoadData.equals("articledetail")) {
			List<Article> articles = CategoryModel.CategoryDetailParse(json);
			sizedata = articles.size();
			listdata.addAll(articles);
			p += 1;

			// "init" always builds a new adapter; other keys build one only if none exists yet.
			if (keyLoadData.equals("init") || articleAdapter == null) {
				// The adapter is created once, over listdata, by the first load that succeeds. Later
				// loads change that same list in place and only notify.
				articleAdapter = new SimpleArticle(mContext, 0, listdata);
				homelistview.setAdapter(articleAdapter);
				homelistview.onRefreshComplete();
			} else {
				articleAdapter.notifyDataSetChanged();
				homelistview.onRefreshComplete();
				homelistview.invalidate();
			}
		} else {
			// The parsed detail replaces the tapped summary in TempData.articletemp before
			// SwitchActivity starts.
			TempData.articletemp = HomeModel.ArticleParse(json);
			// Show detail article
			Intent intent = new Intent(this, SwitchActivity.class);
			startActivity(intent);
		}
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}

		// Reopens load more once a result has been handled; onErrorData does the same.
		loading = 0;
	}

	@Override
	public void onErrorData(String message) {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		// Also stops the pull-to-refresh spinner, which onResultData stops on success.
		homelistview.onRefreshComplete();
		loading = 0;
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	private void LoadData(String key) {
		showLoading();
		keyLoadData = key;

		DataConnector d = new DataConnector(mContext);
		d.setIData(this);

		// These three keys restart at page 1; "loadmore" keeps the current p.
		if (keyLoadData.equals("init") || keyLoadData.equals("reload")
				|| keyLoadData.equals("changelink")) {
			p = 1;
		}
		// At page 1 the list is emptied before the request, so it stays blank until the result
		// arrives.
		if (p == 1) {
			listdata.clear();
			if (articleAdapter != null)
				articleAdapter.notifyDataSetChanged();
		}

		// E.g. catid "5" and p 2 give "act=posts&cid=5&p=2&limit=20&rand=" followed by the cache
		// key.
		String param = "act=posts&cid=" + catid + "&p=" + p + "&limit=" + 20
				+ "&rand=" + TempData.CacheKey;
		d.setQueryString(param);
		d.execute();
	}

	/**
	 * Nothing to swap here; the method exists only for the interface.
	 */
	@Override
	public void ChangeFragment(Fragment fragment) {
	}

	@Override
	public void ChangeYoutubeLinkArticle() {
		// Change link load webview
		rebindYoutubeLink(TempData.articletemp.getCurrentLinkYoutube());
	}
}
