/*
 * Shows the details of the article stored in TempData.articletemp: its title, date, view count, an
 * HTML summary in a WebView, and a banner ad. Two horizontal lists show the article's sets and the
 * YouTube links of the selected set. Tapping a set moves the selection to it and rebinds the link
 * list. Tapping a link stores it as the article's current link and calls back the host through
 * IChangeFragment. The article must be in TempData before the view is created, because
 * initComponent reads it only once.
 */
package com.ixtaren.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixtaren.adapters.HorizontalListViewSetAdapter;
import com.ixtaren.adapters.HorizontalListViewSetLinkAdapter;
import com.ixtaren.app.R;
import com.ixtaren.variables.Article;
import com.ixtaren.variables.Set;
import com.ixtaren.variables.TempData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class SetFragment extends Fragment {

	/**
	 * Shows the article's sets; each Set carries a selected flag that the adapter reads.
	 */
	HorizontalListViewSetAdapter setAdapter;
	/**
	 * Shows the links of whichever set is selected; a new one is made whenever the selection
	 * changes.
	 */
	HorizontalListViewSetLinkAdapter setLinkAdapter;
	
	HorizontalListView mHlvSimpleList,mHlvSimpleListLink;
	
	Context mContext;
	
	View view;
	
	IChangeFragment iChangeFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_article, container, false);
		
		initComponent();
		
		AdView mAdView = (AdView) view.findViewById(R.id.adView);
		if (mAdView != null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}

		return view;
	}

	/**
	 * Casts the context to IChangeFragment, so a context that does not implement it throws
	 * ClassCastException.
	 */
	public SetFragment(Context c) {
		mContext = c;
		iChangeFragment = (IChangeFragment) c;
	}

	/** Used when the system restores the fragment; onAttach then gives it its context. */
	public SetFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		iChangeFragment = (IChangeFragment) activity;
	}

	/**
	 * Links of the selected set; the link click handler reads from this field, so it must track
	 * the set list's selection.
	 */
	List<String> listyoutubelink;

	public void initComponent() {
		Article o = TempData.articletemp;
		// An empty Article stands in when none is stored.
		if (o == null)
			o = new Article();
		TextView tv = (TextView) view.findViewById(R.id.text_view_article_title);
		tv.setText(o.getTitle());

		TextView tv1 = (TextView) view
				.findViewById(R.id.text_view_article_date);
		tv1.setText(o.getDate());

		TextView tv2 = (TextView) view
				.findViewById(R.id.text_view_article_view);
		tv2.setText(o.getView());

		WebView browser = (WebView) view
				.findViewById(R.id.webview_article_summary);

		// Wraps the summary in a minimal HTML page that declares UTF-8, matching the encoding
		// passed to loadDataWithBaseURL.
		String content = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /><head><body>";
		content += o.getSummary();
		content += "</body></html>";

		// A null base URL makes the WebView load the page as about:blank.
		browser.loadDataWithBaseURL(null, content, "text/html", "UTF-8",
				null);

	
		mHlvSimpleList = (HorizontalListView) view
				.findViewById(R.id.hlvSimpleListSet);
		
		mHlvSimpleListLink = (HorizontalListView) view
				.findViewById(R.id.hlvSimpleListSetDetail);
		
		// The first set starts selected. With no sets, both lists are hidden and an empty list is
		// stored on the article, so that the adapters and later code get a list rather than null.
		if (o.getListSet() != null && o.getListSet().size() > 0) {
			o.getListSet().get(0).setSelected(true);
			mHlvSimpleList.setVisibility(View.VISIBLE);
		}
		else {
			mHlvSimpleList.setVisibility(View.GONE);
			mHlvSimpleListLink.setVisibility(View.GONE);
			o.setListSet(new ArrayList<Set>());
		}
		setAdapter = new HorizontalListViewSetAdapter(
				mContext, R.layout.item_horizontal_set, o.getListSet());
		mHlvSimpleList.setAdapter(setAdapter);
		
		if (o.getListSet() != null && o.getListSet().size() > 0){
			listyoutubelink = o.getListSet().get(0).getYoutubelink();
			mHlvSimpleListLink.setVisibility(View.VISIBLE);
		}
		else{
			listyoutubelink = new ArrayList<String>();
		}
		setLinkAdapter = new HorizontalListViewSetLinkAdapter(
				mContext, R.layout.item_horizontal_set, listyoutubelink);
		mHlvSimpleListLink.setAdapter(setLinkAdapter);
		
		mHlvSimpleList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Clears every set's flag before setting the tapped one, so only one set
						// shows as selected.
						for(int i =0;i <  TempData.articletemp.getListSet().size() ; i++){
							TempData.articletemp.getListSet().get(i).setSelected(false);
						}
						TempData.articletemp.getListSet().get(position).setSelected(true);
						setAdapter.notifyDataSetChanged();
						mHlvSimpleList.invalidate();
						// Updates the field first so that the link click handler reads links from
						// the newly selected set.
						listyoutubelink = TempData.articletemp.getListSet().get(position).getYoutubelink();
						setLinkAdapter = new HorizontalListViewSetLinkAdapter(
								mContext, R.layout.item_horizontal_set, listyoutubelink);
						mHlvSimpleListLink.setAdapter(setLinkAdapter);
						mHlvSimpleListLink.invalidate();
					}
				});
		
		mHlvSimpleListLink.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				view.getFocusables(position);
				view.setSelected(true);
				// Position indexes the list most recently given to setLinkAdapter, which is the
				// same list held in listyoutubelink.
				TempData.articletemp.setCurrentLinkYoutube(listyoutubelink.get(position));
				iChangeFragment.ChangeYoutubeLinkArticle();
			}
		});
	}

}
