/*
 * Shows a paged list of articles fetched through DataConnector, 20 rows per request, and opens an
 * article's video when a row is tapped. Each request goes through showLoading and DataConnector.
 * The answer comes back in onResultData or onErrorData. The shared keyLoadData field tells
 * onResultData whether the answer is a list page ("init", "reload", "loadmore") or an article
 * detail ("articledetail"). Pull-to-refresh and the first load start again at page 1. Reaching the
 * last row asks for the next page. The loading flag keeps scrolling from starting a second request
 * while one is pending.
 */
package com.ixtaren.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.raltadex.widget.IDragableFunction;
import com.ixtaren.adapters.SimpleArticle;
import com.ixtaren.app.R;
import com.ixtaren.model.HomeModel;
import com.ixtaren.networks.DataConnector;
import com.ixtaren.networks.IData;
import com.ixtaren.variables.Article;
import com.ixtaren.variables.Helper;
import com.ixtaren.variables.Set;
import com.ixtaren.variables.TempData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends Fragment implements IData {

	/**
	 * Created on the first list result over listdata itself, so later addAll calls only need
	 * notifyDataSetChanged to show new rows.
	 */
	ArrayAdapter<Article> articleAdapter;
	List<Article> listdata = new ArrayList<Article>();
	String keyLoadData;
	PullToRefreshListView homelistview;
	/**
	 * Next page number to request; set to 1 by init and reload and raised by one after each list
	 * result.
	 */
	int p = 1;
	/**
	 * Row count of the last page received; 0 stops further "loadmore" requests. It starts at 1 so
	 * the first scroll to the end can load.
	 */
	int sizedata = 1;
	/**
	 * 1 while a request is pending, 0 otherwise.
	 */
	int loading = 0;
	ProgressDialog progress;
	public IDragableFunction iDragable;

	/**
	 * Stores the context and casts it to IDragableFunction, so the context must implement that
	 * interface or a ClassCastException is thrown here.
	 */
	public static HomeFragment newInstance(Context c) {
		HomeFragment f = new HomeFragment();
		f.mContext = c;
		f.iDragable = (IDragableFunction) c;
		return f;
	}

	private Context mContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A fragment that the system restores is made without newInstance, so it takes both here.
		mContext = activity;
		iDragable = (IDragableFunction) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here rather than in onCreateView's caller because initData registers listeners on
		// homelistview, which onCreateView has already set.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_home, container, false);

		homelistview = (PullToRefreshListView) view
				.findViewById(R.id.list_view_home);

		return view;
	}

	private void initData() {
		LoadData("init");
		// Set a listener to be invoked when the list should be refreshed.
		homelistview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Cập nhật ngày tháng
						String label = DateUtils.formatDateTime(mContext,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// Tạo lại giá trị Cache
						TempData.CacheKey = Helper.RandomKey();
						// Do work to refresh the list here.
						LoadData("reload");
					}
				});
		homelistview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Example: firstVisibleItem 15 and visibleItemCount 5 with totalItemCount 20 give
				// 20, so the last row is on screen and the next page is requested.
				int lastItem = firstVisibleItem + visibleItemCount;
				if (lastItem == totalItemCount && listdata.size() > 0
						&& sizedata > 0 && loading == 0) {
					// to do for download new data
					LoadData("loadmore");
				}
			}
		});
		homelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long id) {
				try {
					// The catch below also covers a failed cast or a null article.
					TempData.articletemp = (Article) adapter
							.getItemAtPosition(position);
					LoadArticle(TempData.articletemp.getId());

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	private void showLoading() {
		// Cleared in onResultData and onErrorData, so scrolling cannot start a second load before
		// an answer comes back.
		loading = 1;
		if (progress == null)
			progress = new ProgressDialog(mContext);
		progress.setTitle("Loading");
		progress.setMessage("Đang tải dữ liệu");
		progress.setCancelable(true);
		if (!progress.isShowing()) {
			progress.show();
		}
	}

	private void LoadData(String k) {
		showLoading();
		keyLoadData = k;
		DataConnector d = new DataConnector(mContext);
		d.setIData(this);

		// Only "loadmore" keeps the current page number.
		if (keyLoadData.equals("init") || keyLoadData.equals("reload"))
			p = 1;

		// Example: with p = 1 the query is "act=posts&p=1&limit=20&rand=<CacheKey>&page=home";
		// later pages omit page=home.
		String param = "act=posts&p=" + p + "&limit=20&rand="
				+ TempData.CacheKey;
		if (p <= 1)
			param += "&page=home";
		// The list is emptied before the request goes out, so old rows disappear while the first
		// page loads.
		if (p == 1) {
			listdata.clear();
			if (articleAdapter != null)
				articleAdapter.notifyDataSetChanged();
		}
		d.setQueryString(param);
		d.execute();
	}

	private void LoadArticle(String id) {
		// Set before the request so that onResultData takes the detail branch for this answer.
		keyLoadData = "articledetail";
		showLoading();
		DataConnector d = new DataConnector(mContext);
		d.setIData(this);
		String param = "act=post&id=" + id;
		d.setQueryString(param);
		d.execute();
	}

	public void onLoadData() {
	}

	public void onResultData(JSONObject json) {
		if (!keyLoadData.equals("articledetail")) {
			List<Article> l = HomeModel.HomeParse(json);
			// A short or empty page ends paging: with 0 rows, onScroll stops calling LoadData.
			sizedata = l.size();
			listdata.addAll(l);
			// After init p becomes 2, so the next "loadmore" asks for page 2.
			p++;
			if (articleAdapter == null) {
				articleAdapter = new SimpleArticle(mContext, 0, listdata);
				homelistview.setAdapter(articleAdapter);
			}

			if (keyLoadData.equals("init")) {
				homelistview.setAdapter(articleAdapter);
			} else {
				articleAdapter.notifyDataSetChanged();
				homelistview.onRefreshComplete();
				homelistview.invalidate();
			}
		} else {
			String ylink = "";
			// The detail replaces the tapped list item in TempData.articletemp. ylink stays empty
			// unless the first set has at least one YouTube link.
			TempData.articletemp = HomeModel.ArticleParse(json);
			if (TempData.articletemp.getListSet() != null
					&& TempData.articletemp.getListSet().size() > 0
					&& TempData.articletemp.getListSet().get(0)
							.getYoutubelink().size() > 0) {
				ylink = TempData.articletemp.getListSet().get(0)
						.getYoutubelink().get(0);
			}
			
			try {
				String s = Helper.getDomainName(ylink);
				// Only a link whose domain begins with "youtu" is stored as the current link, and
				// the host is asked to bind its player through bindNewDragable; anything else
				// shows a toast.
				if (s.equals("youtube.com") || s.equals("youtu.be")
						|| s.startsWith("youtu")) {
					TempData.articletemp.setCurrentLinkYoutube(ylink);
					iDragable.bindNewDragable();
				} else {
					Toast.makeText(mContext, "Video này chưa được hỗ trợ play",
							Toast.LENGTH_SHORT).show();
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
				Toast.makeText(mContext, "Video này chưa được hỗ trợ play",
						Toast.LENGTH_SHORT).show();
			}
		}
		if (progress != null && progress.isShowing())
			progress.dismiss();
		// Cleared on every result, list or detail, so scrolling can load again.
		loading = 0;
	}

	public void onErrorData(String er) {
		if (progress != null && progress.isShowing())
			progress.dismiss();
		// Ends the pull-to-refresh indicator and clears the loading flag so that a later scroll or
		// pull can try again.
		homelistview.onRefreshComplete();
		loading = 0;
		Toast.makeText(mContext, er, Toast.LENGTH_SHORT).show();
	}
}
