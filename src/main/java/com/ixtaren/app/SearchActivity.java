/*
 * Searches articles page by page and opens a chosen article's video. Pressing Enter, pulling to
 * refresh and scrolling to the bottom all go through LoadData, which tracks paging in p and the
 * request type in keyLoadData. onResultData then appends the page to listdata, which the adapter
 * shows. For an article click, it instead stores the parsed article in TempData and starts
 * SwitchActivity. The loading flag stays at 1 from showLoading until a callback resets it, which
 * keeps scrolling from firing duplicate page requests.
 */
package com.ixtaren.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ixtaren.adapters.SimpleArticle;
import com.ixtaren.model.CategoryModel;
import com.ixtaren.model.HomeModel;
import com.ixtaren.networks.DataConnector;
import com.ixtaren.networks.IData;
import com.ixtaren.variables.Article;
import com.ixtaren.variables.Helper;
import com.ixtaren.variables.TempData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity  implements IData  {

	ProgressDialog progress;
	ArrayAdapter<Article> articleAdapter;
	List<Article> listdata = new ArrayList<Article>();
	EditText searchinput ;
	String keyLoadData;
	/**
	 * Next page to request; starts at 1 and goes up by one after each list result.
	 */
	int p =1;
	/**
	 * Size of the last page received. At 0 it stops further loadmore requests until a new search
	 * or refresh returns results.
	 */
	int sizedata = 1;
	int loading=0;
	PullToRefreshListView homelistview;
	int positionHListviewSelect = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContext(this);
		setContentView(R.layout.activity_search);		
		InitSidebar("child",true);
		initcomponent();
	}

	private void initcomponent(){		
		searchinput =(EditText)findViewById(R.id.edit_text_search);
		progress = new ProgressDialog(this);
		homelistview = (PullToRefreshListView)findViewById(R.id.list_view_search);
		searchinput.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {               	
                    LoadData("init");
                    return true;
                }
                return false;
            }
        });
		homelistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
 				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					String label = DateUtils.formatDateTime(mContext,
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							label);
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
				// For example, with 20 rows and 8 visible from row 12, lastItem is 20 and equals
				// totalItemCount, so page p is requested once the other checks pass.
				int lastItem = firstVisibleItem + visibleItemCount;
				// Load the next page once the end of the list is reached
				if (lastItem == totalItemCount
						&& listdata.size() > 0
						&& sizedata > 0
						&& loading==0) {
					// A new random key changes the rand parameter sent with this and later search
					// requests.
					TempData.CacheKey = Helper.RandomKey();
					LoadData("loadmore");
				}
			}
		});

		homelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				try {
					// The clicked row becomes the current article until the detail request
					// replaces it with the full parse.
					TempData.articletemp = (Article) adapterView.getItemAtPosition(position);
					LoadArticle(TempData.articletemp.getId());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}
	
	private void LoadData(String k){
		showLoading();
		keyLoadData = k;
		DataConnector dataConnector = new DataConnector(this.mContext);
		dataConnector.setIData(this);
		// These keys restart paging. Page 1 clears the list first, so new results are not appended
		// to the old ones.
		if (keyLoadData.equals("init") || keyLoadData.equals("reload")
				|| keyLoadData.equals("changelink")) {
			p = 1;
		}
		if (p == 1) {
			listdata.clear();
			if (articleAdapter != null)
				articleAdapter.notifyDataSetChanged();
		}
		// For example, a loadmore after two pages have arrived sends p=3 with limit=20, along with
		// the encoded search text.
		String param ="act=search&q="+URLEncoder.encode(searchinput.getText().toString())+"&p=" + p + "&limit=20&rand="+TempData.CacheKey;
		
		dataConnector.setQueryString(param);
		dataConnector.execute();
	}
	
	private void LoadArticle(String id) {
		// Marks the request so onResultData parses a single article instead of a result page; p
		// and listdata are left unchanged.
		keyLoadData = "articledetail";
		showLoading();
		DataConnector dataConnector = new DataConnector(mContext);
		dataConnector.setIData(this);
		String param = "act=post&id=" + id;
		dataConnector.setQueryString(param);
		dataConnector.execute();
	}
	private void showLoading(){
		loading = 1;
		if (progress == null) {
			progress = new ProgressDialog(mContext);
		}
		progress.setTitle("Loading");
		progress.setMessage("Đang tải dữ liệu");
		progress.setCancelable(true);
		if (!progress.isShowing())
			progress.show();
	}
	@Override
	public void onLoadData() {

	}

	@Override
	public void onResultData(JSONObject json) {
		if (!keyLoadData.equals("articledetail")) {
			List<Article> parsed = CategoryModel.CategoryDetailParse(json);
			sizedata = parsed.size();
			listdata.addAll(parsed);
			p++;
			// A new search, or the first result when no adapter exists yet, binds a fresh adapter
			// over the same listdata; later pages only notify it.
			if (keyLoadData.equals("init") || articleAdapter == null) {
				articleAdapter = new SimpleArticle(mContext, 0, listdata);
				homelistview.setAdapter(articleAdapter);
				homelistview.onRefreshComplete();
				
			} else {
				articleAdapter.notifyDataSetChanged();
				homelistview.onRefreshComplete();
				homelistview.invalidate();
				
			}
		} else {
			TempData.articletemp = HomeModel.ArticleParse(json);
			Intent intent = new Intent(this, SwitchActivity.class);
			startActivity(intent);
		}
		if( progress!=null){
			if (progress.isShowing())
				progress.dismiss();
		}
		// Reset last, so the scroll listener can request the next page again.
		loading=0;
		
	}

	@Override
	public void onErrorData(String message) {
		if (progress != null && progress.isShowing())
			progress.dismiss();
		// Stops the pull-to-refresh indicator and clears loading, so a refresh or scroll can
		// retry.
		homelistview.onRefreshComplete();
		loading=0;
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

}
