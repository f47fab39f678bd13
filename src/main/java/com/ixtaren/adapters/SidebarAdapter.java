/*
 * Builds sidebar rows for a list of Category entries, picking one of three sections in a shared
 * row layout by each entry's bind type. Category rows show a local icon and name, title rows show
 * only a heading, and user rows load a remote avatar through the image loader and show the
 * logged-in user's email and id from TempData.
 */
package com.ixtaren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtaren.app.R;
import com.ixtaren.variables.Category;
import com.ixtaren.variables.Helper;
import com.ixtaren.variables.TempData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class SidebarAdapter extends ArrayAdapter<Category> {
	List<Category> listdata;
	/**
	 * ImageLoader is a process-wide singleton, shared with other adapters and activities that call
	 * getInstance.
	 */
	ImageLoader imageLoader= ImageLoader.getInstance();
	private Context mContext;
	DisplayImageOptions options; 
	public SidebarAdapter(Context context, int resource,List<Category> objects) {
		super(context, resource, objects);
		this.mContext = context;
		// Configures the shared loader from this context before any image is requested.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		// A corner radius of 1000 px is larger than any avatar size here, so images are drawn as
		// circles; the launcher icon stands in while loading, for empty URIs and on failure.
		options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(1000))
			.showImageOnLoading(R.drawable.ic_launcher)
			.showImageForEmptyUri(R.drawable.ic_launcher)
			.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).build();

		this.listdata = objects;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.item_sidebar_category, parent, false);
		Category o = listdata.get(position);
		// The bind type selects which hidden section is made visible; it must be non-null, and any
		// value other than the three checked leaves every section at its layout default.
		if(o.getBindtype().equals("category"))
		{
			LinearLayout llNormal = (LinearLayout)itemView.findViewById(R.id.ll_sidebar_normal);
			llNormal.setVisibility(View.VISIBLE);
			ImageView  avatar = (ImageView)itemView.findViewById(R.id.image_view_item_sidebar_avatar);
			// The avatar drawable is looked up from the category id by Helper, not loaded
			// remotely.
			avatar.setBackgroundResource(Helper.getImageResourceByKey(o.getId()));
			TextView tv = (TextView)itemView.findViewById(R.id.text_view_item_sidebar_name);
			tv.setText(o.getName());
		}else if(o.getBindtype().equals("title")){
			LinearLayout llTitle = (LinearLayout)itemView.findViewById(R.id.ll_sidebar_title);
			llTitle.setVisibility(View.VISIBLE);
			TextView tv = (TextView)itemView.findViewById(R.id.text_view_item_sidebar_title);
			tv.setText(o.getName());
		}else if(o.getBindtype().equals("user")){
			LinearLayout llUser = (LinearLayout)itemView.findViewById(R.id.ll_sidebar_userinfo);
			llUser.setVisibility(View.VISIBLE);
			ImageView  avatar = (ImageView)itemView.findViewById(R.id.image_view_sidebar_userinfo);
			// Loads one fixed avatar URL for every user row, not one derived from the user.
			imageLoader.displayImage("http://0.gravatar.com/avatar/00000000000000000000000000000000?s=300", avatar, options);
			TextView tv = (TextView)itemView.findViewById(R.id.text_view_username);
			// TempData.user must be set before a user row is drawn, since both the email and the
			// id read from it.
			tv.setText(TempData.user.getEmail());
			
			TextView tv1 = (TextView)itemView.findViewById(R.id.text_view_id);
			tv1.setText("ID: "+TempData.user.getId());
		}
		return itemView;
	}
	
}
