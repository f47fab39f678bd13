/*
 * Renders each Set as a fresh row from the horizontal set layout, with a prefixed title and a play
 * button. Selected sets get a highlight colour and the active play icon. Items are read by
 * position from the list passed to the constructor.
 */
package com.ixtaren.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixtaren.app.R;
import com.ixtaren.variables.Set;

import java.util.List;

public class HorizontalListViewSetAdapter extends ArrayAdapter<Set> {

	LayoutInflater inflater;
	private Context myContext;
	private List<Set> ListSet;

	public HorizontalListViewSetAdapter(Context context, int resource,
			List<Set> objects) {
		super(context, resource, objects);
		myContext = context;
		inflater = (LayoutInflater) myContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ListSet = objects;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View itemView = inflater.inflate(R.layout.item_horizontal_set, parent, false);
		
		Set item = ListSet.get(position);
		
		TextView lblTitle = (TextView)itemView.findViewById(R.id.text_view_set_title);
		// The title is the name with a fixed "C " prefix, so a set named "2" shows as "C 2".
		lblTitle.setText("C "+item.getName());
		ImageButton img = (ImageButton)itemView.findViewById(R.id.image_button_set);
		// There is no else branch; because each row is newly inflated, unselected sets keep the
		// layout's default colour and icon.
		if(item.isSelected()){
			lblTitle.setTextColor(Color.parseColor("#ef6d1f"));
			img.setBackgroundResource(R.drawable.set_icon_play_active);
		}
		return itemView;
	}
}
