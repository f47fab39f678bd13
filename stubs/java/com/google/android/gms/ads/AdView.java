/* Stand-in for the Google Mobile Ads SDK's AdView: an empty view that remembers the last request and shows no ad (not the real library). */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdRequest lastRequest;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad is fetched or shown; the request is only kept. */
	public void loadAd(AdRequest request) {
		lastRequest = request;
	}

	/** For tests: the request passed to the last loadAd, or null. */
	public AdRequest getLastRequest() {
		return lastRequest;
	}

	/** With no ad to show, wrap_content takes no space. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
	}
}
