/*
 * Binds each CategoryChild in the list to a fresh row inflated from the horizontal list item
 * layout, showing its name and revealing a triangle marker only for selected items. The
 * constructor keeps the inflater and the same list it hands to ArrayAdapter, and getView reads
 * items from that list by position.
 */
package com.ixtaren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtaren.app.R;
import com.ixtaren.variables.CategoryChild;

import java.util.List;

public class HorizontalListViewAdapter extends ArrayAdapter<CategoryChild> {

	LayoutInflater inflater;
	private Context myContext;
	private List<CategoryChild> ListCategory;

	public HorizontalListViewAdapter(Context context, int resource,
			List<CategoryChild> objects) {
		super(context, resource, objects);
		myContext = context;
		inflater = (LayoutInflater) myContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ListCategory = objects;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A new view is inflated on every call and convertView is ignored, so nothing carries over
		// between rows; an unselected item keeps whatever triangle visibility the layout declares.
		View itemView = inflater.inflate(R.layout.item_horizontal_listview, parent, false);
		
		CategoryChild item = ListCategory.get(position);
		
		TextView lblTitle = (TextView)itemView.findViewById(R.id.text_view_horizontal_title);
		lblTitle.setText(item.getName());
		
		if(item.isSelected()){
			RelativeLayout rl = (RelativeLayout) itemView.findViewById(R.id.rl_triangle);
			rl.setVisibility(View.VISIBLE);
		}
		return itemView;
	}
}
