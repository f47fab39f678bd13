/*
 * Adapts Article items to list rows, choosing between built-in layouts or a caller-supplied one.
 * With resource 0 each row uses the banner or normal article layout and shows title, thumbnail and
 * view count. With any other resource that layout is used for every row and shows title, thumbnail
 * and time. Thumbnails load through the shared image loader with a default placeholder.
 */
package com.ixtaren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaren.app.R;
import com.ixtaren.variables.Article;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class SimpleArticle extends ArrayAdapter<Article> {
	List<Article> listdata;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private Context mContext;
	DisplayImageOptions options;
	/**
	 * Stores the resource passed to the constructor; 0 switches on the built-in layout choice.
	 */
	int viewresource = 0;
	public SimpleArticle(Context context, int resource,
			List<Article> objects) {
		super(context, resource, objects);
		this.mContext = context;
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.thumb_deafult)
				.showImageForEmptyUri(R.drawable.thumb_deafult)
				.showImageOnFail(R.drawable.thumb_deafult).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		this.listdata = objects;
		viewresource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Article a = listdata.get(position);
		View itemView;
		// For example, new SimpleArticle(ctx, 0, list) takes this branch, while passing a layout
		// id takes the else branch.
		if(viewresource==0)
		{
			// The null check lets articles without a type view fall through to the normal layout;
			// only the exact value "banner" picks the first-item layout.
			if(a.getTypeview()!=null&&a.getTypeview().equals("banner"))
			{
				itemView = inflater.inflate(R.layout.item_simple_article_first, parent, false);
			}	
			else
					itemView = inflater.inflate(R.layout.item_simple_article, parent, false);
			TextView textview = (TextView) itemView.findViewById(R.id.text_view_title);
			textview.setText(a.getTitle());
			
			ImageView avatar = (ImageView) itemView.findViewById(R.id.image_view_avatar);
			imageLoader.displayImage(a.getAvatar(), avatar, options);
			
			TextView textview1 = (TextView) itemView.findViewById(R.id.text_view_viewed);
			textview1.setText(a.getView());
		}
		else{
			// A custom layout must contain text_view_title, image_view_avatar and
			// text_view_plan_title, since all three are looked up and written.
			itemView = inflater.inflate(viewresource, parent, false);
			TextView textview = (TextView) itemView.findViewById(R.id.text_view_title);
			textview.setText(a.getTitle());
			
			ImageView avatar = (ImageView) itemView.findViewById(R.id.image_view_avatar);
			imageLoader.displayImage(a.getAvatar(), avatar, options);
			
			TextView textview1 = (TextView)itemView.findViewById(R.id.text_view_plan_title);
			// This branch shows the article time where the built-in branch shows the view count.
			textview1.setText(a.getTime());
		}
		
		return itemView;
	}
}
