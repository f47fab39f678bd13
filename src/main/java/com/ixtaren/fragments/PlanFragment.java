/*
 * Shows the schedule returned by the "act=schedule" query as a pull-to-refresh list, using the
 * item_simple_plan row layout. It follows the same request cycle as the other list fragments.
 * LoadData shows the dialog and records the key, and DataConnector calls back onResultData or
 * onErrorData. The result replaces the list contents each time. initData runs from onCreateView
 * and needs mContext from the constructor or from onAttach.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ixtaren.adapters.SimpleArticle;
import com.ixtaren.app.R;
import com.ixtaren.model.HomeModel;
import com.ixtaren.networks.DataConnector;
import com.ixtaren.networks.IData;
import com.ixtaren.variables.Article;
import com.ixtaren.variables.Helper;
import com.ixtaren.variables.TempData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlanFragment extends Fragment implements IData {

	ArrayAdapter<Article> articleAdapter;
	List<Article> listdata = new ArrayList<Article>();
	String keyLoadData;
	PullToRefreshListView homelistview;
	int p = 1;

	ProgressDialog progress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_plan, container, false);

		homelistview = (PullToRefreshListView) view
				.findViewById(R.id.list_view_home);
		initData();
		
		return view;
	}

	private void initData() {
		// A fresh dialog for each new view, made before the first load.
		progress = new ProgressDialog(mContext);
		LoadData("init");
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
				int lastItem = firstVisibleItem + visibleItemCount;
				// Only checks whether the last row is visible; no further load starts from
				// scrolling.
				if (lastItem == totalItemCount) {
					listdata.size();
				}
			}
		});
	}

	private void showLoading() {
		if (progress == null)
			progress = new ProgressDialog(mContext);
		progress.setTitle("Loading");
		progress.setMessage("Đang tải dữ liệu");
		progress.setCancelable(true);
		if (!progress.isShowing())
			progress.show();
	}

	private void LoadData(String k) {
		showLoading();
		keyLoadData = k;
		DataConnector d = new DataConnector(mContext);
		d.setIData(this);

		String param = "act=schedule";
		// After the first result p stays above 1, so this clear runs only before the first load;
		// onResultData empties the list on every result.
		if (p == 1)
			listdata.clear();
		d.setQueryString(param);
		d.execute();
	}

	public void onLoadData() {
	}

	public void onResultData(JSONObject json) {
		// Every load passes "init" or "reload", so each result starts from an empty list.
		if (keyLoadData.equals("init") || keyLoadData.equals("reload"))
			p = 1;
		if (p == 1)
			listdata.clear();

		List<Article> l = HomeModel.PlanParse(json);
		listdata.addAll(l);
		p++;

		if (keyLoadData.equals("init") || articleAdapter == null) {
			// Passes item_simple_plan as the row layout, unlike the live list, which passes 0.
			articleAdapter = new SimpleArticle(mContext,R.layout.item_simple_plan, listdata);
			homelistview.setAdapter(articleAdapter);
			homelistview.onRefreshComplete();
		} else {
			articleAdapter.notifyDataSetChanged();
			homelistview.onRefreshComplete();
			homelistview.invalidate();
		}
		progress.dismiss();

	}

	public void onErrorData(String er) {
		if (progress != null && progress.isShowing())
			progress.dismiss();
		homelistview.onRefreshComplete();
		Toast.makeText(mContext, er, Toast.LENGTH_SHORT).show();
	}

	private Context mContext;

	/**
	 * Keeps the context for initData, which runs from onCreateView.
	 */
	public PlanFragment(Context c) {
		this.mContext = c;
	}

	/** Used when the system restores the fragment; onAttach then gives it its context. */
	public PlanFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}
}
