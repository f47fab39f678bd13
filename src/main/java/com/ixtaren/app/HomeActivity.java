/*
 * Main screen with three tabs, each showing a fragment placed in the shared rlContent container.
 * setTabs builds the tabs through addTab and createTabIndicator, then registers a listener that
 * picks a fragment by tab tag and hands it to ChangeFragment. Selecting index 1 at the end loads
 * the home fragment at startup. The back key is routed to showhideDragment.
 */
package com.ixtaren.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixtaren.fragments.HomeFragment;
import com.ixtaren.fragments.IChangeFragment;
import com.ixtaren.fragments.LiveFragment;
import com.ixtaren.fragments.PlanFragment;
import com.ixtaren.variables.TempData;

public class HomeActivity extends BaseActivity implements IChangeFragment {
	TabHost mTabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContext(this);
		setContentView(R.layout.activity_template);
		// Initialization sidebar
		InitSidebar("start", false);
		// Create tabs
		setTabs();
	}

	private void setTabs() {
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mTabHost.setup();
		// Adding order fixes the indexes: live 0, home 1, plan 2.
		addTab("Trực tiếp", "live", R.drawable.icon_live);
		addTab("Trang chủ", "home", R.drawable.icon_ixtaren);
		addTab("Lịch chiếu", "plan", R.drawable.icon_lichchieu);
		TabHost.OnTabChangeListener listener = new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tag) {
				// Called before every fragment swap.
				clearDragablePanel();
				Fragment fgv = null;
				// Any tag other than "home" or "live" gets PlanFragment.
				if (tag.equals("home")) {
					fgv = HomeFragment.newInstance(HomeActivity.this);
				} else if (tag.equals("live")) {
					fgv = new LiveFragment(HomeActivity.this);
				} else {
					fgv = new PlanFragment(HomeActivity.this);
				}
				ChangeFragment(fgv);
			}
		};
		mTabHost.setOnTabChangedListener(listener);
		// The first added tab is already current and the listener is registered only now, so
		// moving from 0 to 1 fires it once and loads HomeFragment.
		mTabHost.setCurrentTab(1);
	}

	private View createTabIndicator(String label, String tag, int id) {
		View tabIndicator = null;
		// Only the home tab inflates tab_indicator_live; the other two use tab_indicator.
		if (tag.equals("home")) {
			tabIndicator = LayoutInflater.from(this).inflate(
					R.layout.tab_indicator_live, mTabHost.getTabWidget(), false);
		} else {
			tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator,
					mTabHost.getTabWidget(), false);
		}
		TextView txtTitle = (TextView) tabIndicator
				.findViewById(R.id.text_view_tab_title);
		txtTitle.setText(label);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtTitle
				.getLayoutParams();
		txtTitle.setLayoutParams(params);

		ImageView imgIcon = (ImageView) tabIndicator
				.findViewById(R.id.image_view_tab_icon);
		imgIcon.setBackgroundResource(id);
		return tabIndicator;
	}

	private void addTab(String label, String tag, int drawableid) {
		TabHost.TabSpec spec = mTabHost.newTabSpec(tag);
		spec.setIndicator(createTabIndicator(label, tag, drawableid));
		// All tabs share rlContent; what it shows comes from the fragment ChangeFragment puts
		// there.
		spec.setContent(R.id.rlContent);
		mTabHost.addTab(spec);
	}

	@Override
	public void ChangeFragment(Fragment fragment) {
		// Change fragment replace
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// Replace drops whichever fragment the previous tab placed in rlContent.
		transaction.replace(R.id.rlContent, fragment);
		transaction.commit();
	}

	@Override
	public void ChangeYoutubeLinkArticle() {
		// Change link load webview
		rebindYoutubeLink(TempData.articletemp.getCurrentLinkYoutube());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls showhideDragment and the superclass handler is never called; every key
		// returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showhideDragment();
			return false;
		} else {
			return false;
		}
	}
}
