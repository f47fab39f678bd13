package com.raltadex.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Video panel over the screen's content: the top fragment (the player) above the bottom fragment.
 * Maximized it fills its area with both; minimized it shrinks to the top part alone in the
 * bottom-right corner, leaving the content under it usable.
 */
public class DraggablePanel extends FrameLayout {

	private FragmentManager fragmentManager;
	private Fragment topFragment;
	private Fragment bottomFragment;
	private FrameLayout topView;
	private FrameLayout bottomView;
	private boolean maximized;

	public DraggablePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.GONE);
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void setTopFragment(Fragment topFragment) {
		this.topFragment = topFragment;
	}

	public void setBottomFragment(Fragment bottomFragment) {
		this.bottomFragment = bottomFragment;
	}

	/**
	 * Builds the two containers, puts the fragments in them and shows the panel maximized.
	 */
	public void initializeView() {
		removeAllViews();
		topView = new FrameLayout(getContext());
		topView.setId(View.generateViewId());
		bottomView = new FrameLayout(getContext());
		bottomView.setId(View.generateViewId());
		addView(bottomView);
		addView(topView);
		fragmentManager.beginTransaction().replace(topView.getId(), topFragment)
				.replace(bottomView.getId(), bottomFragment).commit();
		maximize();
	}

	public void maximize() {
		int topHeight = getResources().getDisplayMetrics().widthPixels * 9 / 16;
		topView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				topHeight, Gravity.TOP));
		LayoutParams bottom = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		bottom.topMargin = topHeight;
		bottomView.setLayoutParams(bottom);
		bottomView.setVisibility(View.VISIBLE);
		setBackgroundColor(Color.WHITE);
		setClickable(true);
		setVisibility(View.VISIBLE);
		maximized = true;
	}

	public void minimize() {
		int width = getResources().getDisplayMetrics().widthPixels / 2;
		topView.setLayoutParams(new LayoutParams(width, width * 9 / 16,
				Gravity.BOTTOM | Gravity.END));
		bottomView.setVisibility(View.GONE);
		setBackgroundColor(Color.TRANSPARENT);
		setClickable(false);
		maximized = false;
	}

	public boolean isMaximized() {
		return maximized;
	}
}
