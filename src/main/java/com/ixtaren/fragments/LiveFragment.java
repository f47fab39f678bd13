/*
 * Shows the list of live entries returned by the "act=lives" query, loading the whole list at once
 * with no paging. Pull-to-refresh loads it again. Tapping an entry stores it in TempData.livetemp
 * and opens LiveF5Activity. initData runs from onCreateView and uses mContext, so the context must
 * already be set, either by the constructor or by onAttach.
 */
package com.ixtaren.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ixtaren.adapters.SimpleArticle;
import com.ixtaren.app.LiveF5Activity;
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

public class LiveFragment extends Fragment implements IData {

	ArrayAdapter<Article> articleAdapter;
	/**
	 * Backs articleAdapter directly; it is cleared and refilled in place rather than replaced.
	 */
	List<Article> listdata = new ArrayList<Article>();
	String keyLoadData;
	PullToRefreshListView homelistview;
	/**
	 * Page counter kept alongside the loads, although the query itself carries no page number.
	 */
	int p = 1;
	boolean isNullData = false;

	ProgressDialog progress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live, container, false);

		homelistview = (PullToRefreshListView) view
				.findViewById(R.id.list_view_home);

		initData();

		return view;
	}

	public void initData() {
		// Made before the first load so that showLoading reuses this dialog.
		progress = new ProgressDialog(mContext);
		LoadData("init");

		// Set a listener to be invoked when the list should be refreshed.
		homelistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Cập nhật ngày tháng
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Tạo lại giá trị Cache
				TempData.CacheKey = Helper.RandomKey();

				// Do work to refresh the list here.
				LoadData("reload");
			}
		});

		homelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long arg3) {
				TempData.livetemp = (Article) adapter.getItemAtPosition(position);

				// For "f5" entries the id is overwritten with the live id before the activity
				// starts; other entries keep their own id. No extras are passed; the activity gets
				// the selection only through TempData.livetemp.
				if(TempData.livetemp.getType().toLowerCase().equals("f5")){
					
					TempData.livetemp.setId(TempData.livetemp.getLiveid());
					Intent intent = new Intent(mContext,LiveF5Activity.class);
					startActivity(intent);
				}
				else{
					
					Intent intent = new Intent(mContext,LiveF5Activity.class);
					startActivity(intent);
				}

			}
		});

	}

	private void showLoading() {
		if (progress == null) {
			progress = new ProgressDialog(mContext);
		}
		progress.setTitle("Loading");
		progress.setMessage("Đang tải dữ liệu");
		progress.setCancelable(true);
		if (!progress.isShowing())
			progress.show();
	}

	private void LoadData(String k) {
		showLoading();
		keyLoadData = k;
		// Clears the shown rows before the request so that stale entries vanish during loading.
		listdata.clear();
		if (articleAdapter != null)
			articleAdapter.notifyDataSetChanged();
		DataConnector d = new DataConnector(mContext);
		d.setIData(this);

		String url = "act=lives";
		d.setQueryString(url);
		d.execute();
	}

	public void onLoadData() {
	}

	public void onResultData(JSONObject json) {
		// Both callers pass "init" or "reload", so p is 1 here and the list is emptied again
		// before the new rows are added.
		if (keyLoadData.equals("init") || keyLoadData.equals("reload"))
			p = 1;
		if (p == 1)
			listdata.clear();

		List<Article> l = HomeModel.LiveParse(json);
		listdata.addAll(l);
		p++;

		// The adapter is created on init, or by a reload after a failed init; a reload otherwise
		// reuses it. Both end the refresh indicator.
		if (keyLoadData.equals("init") || articleAdapter == null) {
			articleAdapter = new SimpleArticle(mContext, 0, listdata);
			homelistview.setAdapter(articleAdapter);
			homelistview.onRefreshComplete();
		} else {
			articleAdapter.notifyDataSetChanged();
			homelistview.onRefreshComplete();
			homelistview.invalidate();
		}
		// Unlike onErrorData, this dismisses without a null check; progress was set in initData
		// before any request.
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
	 * Keeps the context so that initData can use it when onCreateView runs.
	 */
	public LiveFragment(Context c) {
		this.mContext = c;
	}

	/** Used when the system restores the fragment; onAttach then gives it its context. */
	public LiveFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}
}
