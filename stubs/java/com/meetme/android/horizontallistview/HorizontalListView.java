/* Stand-in for the HorizontalListView library's HorizontalListView: builds all of its adapter's rows when it is laid out and lays them out left to right, without scrolling or view recycling (not the real library). */
package com.meetme.android.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private int selection = -1;
	private boolean stale;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			markStale();
		}

		@Override
		public void onInvalidated() {
			markStale();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null)
			adapter.unregisterDataSetObserver(observer);
		adapter = newAdapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		markStale();
	}

	/** The rows are made again at the next layout pass. */
	private void markStale() {
		stale = true;
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return selection >= 0 && selection < getChildCount() ? getChildAt(selection) : null;
	}

	@Override
	public void setSelection(int position) {
		selection = position;
	}

	/** Makes one child per row at once, each clicking through to the OnItemClickListener. */
	private void rebuild() {
		stale = false;
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final View child = adapter.getView(i, null, this);
			final int position = i;
			final long id = adapter.getItemId(i);
			View.OnClickListener click = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(child, position, id);
				}
			};
			// Assigning this listener replaces any click listener the adapter already set on the
			// row view itself. The library leaves row listeners alone and finds item taps with a
			// gesture detector over the list.
			child.setOnClickListener(click);
			forwardClicks(child, click);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null)
				lp = generateDefaultLayoutParams();
			addViewInLayout(child, i, lp, true);
		}
	}

	/** Clickable views inside a row that have no listener of their own click the row instead. */
	private static void forwardClicks(View view, View.OnClickListener click) {
		if (!(view instanceof ViewGroup))
			return;
		ViewGroup group = (ViewGroup) view;
		group.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		for (int i = 0; i < group.getChildCount(); i++) {
			View c = group.getChildAt(i);
			if (c.isClickable() && !c.hasOnClickListeners())
				c.setOnClickListener(click);
			forwardClicks(c, click);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (stale)
			rebuild();
		int vertPadding = getPaddingTop() + getPaddingBottom();
		int width = getPaddingLeft() + getPaddingRight();
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			LayoutParams lp = child.getLayoutParams();
			int childWidthSpec = lp.width >= 0
					? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, vertPadding, lp.height);
			child.measure(childWidthSpec, childHeightSpec);
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height + vertPadding, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		int y = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}
}
