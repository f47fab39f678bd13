/* Stand-in for the SlidingMenu library's SlidingMenu: a FrameLayout holding the content and, after it, a menu that is shown or hidden (not the real library). */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View content;
	private View menu;
	private int offset;
	private boolean showing;
	private boolean slidingEnabled = true;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** Puts the content first, so lookups by id find the content's views before the menu's. */
	public void setContent(View view) {
		if (content != null)
			removeView(content);
		content = view;
		if (view.getLayoutParams() == null)
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(view, 0);
	}

	/** Puts the menu after the content; it stays GONE while closed. */
	public void setMenu(View view) {
		if (menu != null)
			removeView(menu);
		menu = view;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.rightMargin = offset;
		view.setLayoutParams(lp);
		view.setVisibility(showing ? VISIBLE : GONE);
		addView(view);
	}

	public void toggle() {
		if (menu == null || !slidingEnabled)
			return;
		showing = !showing;
		menu.setVisibility(showing ? VISIBLE : GONE);
	}

	public boolean isMenuShowing() {
		return showing;
	}

	/** Only a menu on the left exists here. */
	public void setMode(int mode) {
	}

	/** No drag gestures in this stand-in; the menu opens only through toggle(). */
	public void setTouchModeAbove(int mode) {
	}

	/** No shadow is drawn. */
	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	/** No fade is drawn. */
	public void setFadeDegree(float degree) {
	}

	/** The open menu leaves this many pixels of the content showing on its right. */
	public void setBehindOffsetRes(int resId) {
		offset = getResources().getDimensionPixelSize(resId);
		if (menu != null) {
			LayoutParams lp = (LayoutParams) menu.getLayoutParams();
			lp.rightMargin = offset;
			menu.setLayoutParams(lp);
		}
	}

	/** When disabled the menu is closed and toggle() does nothing. */
	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
		if (!enabled && showing) {
			showing = false;
			menu.setVisibility(GONE);
		}
	}
}
