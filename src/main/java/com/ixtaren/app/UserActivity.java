/*
 * Shows the signed-in member's phone, name, coin balance, email and id from TempData.user, which a
 * login or registration must already have set, plus an avatar image loaded through Universal Image
 * Loader.
 */
package com.ixtaren.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaren.variables.TempData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class UserActivity extends BaseActivity implements View.OnClickListener {

	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.setContext(this);
	    setContentView(R.layout.activity_user);
	    InitSidebar("child",false);
	    TextView tv = (TextView) findViewById(R.id.text_view_phone);
	    tv.setText("Số điện thoại: "+TempData.user.getTelephone());
	    TextView tv1 = (TextView) findViewById(R.id.text_view_username);
	    tv1.setText("Username : "+TempData.user.getMember_name());
	    TextView tv2 = (TextView) findViewById(R.id.text_view_fcoin);
	    tv2.setText("Fcoin : "+TempData.user.getFcoin());
	    TextView tv3 = (TextView) findViewById(R.id.text_view_email);
	    tv3.setText("Email : "+TempData.user.getEmail());
	    TextView tv4 = (TextView) findViewById(R.id.text_view_id);
	    tv4.setText("ID : "+TempData.user.getId());
	    // The loader is given default settings before its first displayImage call.
	    imageLoader.init(ImageLoaderConfiguration.createDefault(this.mContext));	
	    // A 1000-pixel corner radius rounds the avatar as far as its size allows. The launcher
	    // icon is shown while loading, for an empty address and on failure, and images are cached
	    // in memory and on disk.
	    options = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(1000))
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	    ImageView avatar = (ImageView)findViewById(R.id.image_view_avatar) ;
	    imageLoader.displayImage("http://0.gravatar.com/avatar/00000000000000000000000000000000?s=300", avatar, options);
	    }
	
	@Override
	public void onClick(View v) {
	}
}
