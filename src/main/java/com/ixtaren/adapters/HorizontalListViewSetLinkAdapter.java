/*
 * Shows one row per link string, labelled by its place in the list rather than by the link text.
 * Rows are inflated fresh from the set link layout on every getView call.
 */
package com.ixtaren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixtaren.app.R;

import java.util.List;

public class HorizontalListViewSetLinkAdapter extends ArrayAdapter<String> {

	LayoutInflater inflater;
	private Context myContext;
	private List<String> ListLink;

	public HorizontalListViewSetLinkAdapter(Context context, int resource,
			List<String> objects) {
		super(context, resource, objects);
		myContext = context;
		inflater = (LayoutInflater) myContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ListLink = objects;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View itemView = inflater.inflate(R.layout.item_horizontal_set_link, parent, false);
		
		String item = ListLink.get(position);
		
		TextView lblTitle = (TextView)itemView.findViewById(R.id.text_view_set_link_title);
		// Labels are 1-based, so position 0 shows "Trận 1" and position 4 shows "Trận 5".
		lblTitle.setText("Trận "+ (position + 1));
		
		return itemView;
	}
}
