/*
 * Serves as the base for screens with a sliding left menu, an ad area and a draggable YouTube
 * panel. Subclasses call setContentView, then setContext, then InitSidebar, since InitSidebar
 * finds views in the content layout and its handlers use mContext. bindNewDragable builds the
 * player and panel on first use and later only reloads the video; rebindYoutubeLink swaps the
 * video in an existing player, and clearDragablePanel drops all three references so the next bind
 * rebuilds. showhideDragment handles back presses by minimizing the panel or asking to quit.
 */
package com.ixtaren.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.raltadex.widget.DraggablePanel;
import com.raltadex.widget.IDragableFunction;
import com.ixtaren.adapters.SidebarAdapter;
import com.ixtaren.fragments.SetFragment;
import com.ixtaren.variables.Category;
import com.ixtaren.variables.TempData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BaseActivity extends SlidingFragmentActivity implements IDragableFunction  {
	/**
	 * Set by subclasses through setContext; used for intents, the ad image loader and toasts.
	 */
	public Context mContext;
	ArrayAdapter<Category> adaptersidebar;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Built only on the non-AdMob path in InitSidebar.
	 */
	DisplayImageOptions options;
	public void setContext(Context c) {
		this.mContext = c;
	}

	private YouTubePlayerSupportFragment youtubeFragment;
	private YouTubePlayer youtubePlayer;
	/**
	 * Bottom fragment of the draggable panel; replaced whenever bindNewDragable rebuilds the
	 * panel.
	 */
	SetFragment af;
	DraggablePanel youtubeLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		af = new SetFragment(mContext);
	}
	
    public void clearDragablePanel(){
		// Nulling all three makes the next bindNewDragable take the rebuild branch instead of
		// reusing a stale player.
		youtubeLayout=null;
		youtubePlayer=null;
		youtubeFragment=null;
	}
    
	/**
	 * type "start" keeps a menu toggle button; any other value disables sliding and shows a back
	 * button. hideSearchbtn hides the search button, though its click listener is still attached.
	 */
	public void InitSidebar(String type,boolean hideSearchbtn) {
		setBehindContentView(R.layout.component_menu);
		final SlidingMenu menu;
		
		menu = getSlidingMenu();
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.85f);
		// Overrides the fullscreen touch mode set above, so only a drag from the edge margin opens
		// the menu; non-start screens later switch to TOUCHMODE_NONE.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		ImageButton btnSidebar = (ImageButton)findViewById(R.id.btnSidebar);
		ImageButton btnSidebarBack = (ImageButton)findViewById(R.id.btnSidebarBack);
		ImageButton btnSearch = (ImageButton)findViewById(R.id.btnSearch);
		if(type.equals("start")){
			btnSidebarBack.setVisibility(View.GONE);
			btnSidebar.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					toggle();
				}
			});
		}
		else{
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			menu.setSlidingEnabled(false);
			btnSidebar.setVisibility(View.GONE);
			btnSidebarBack.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// The activity finishes first, then the slide animation is applied, then the
					// OnBackActivity hook runs for subclasses that override it.
					finish();
				    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					OnBackActivity();
				}
			});
		}
		
		if (hideSearchbtn){
			btnSearch.setVisibility(View.GONE);
		}
		btnSearch.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, SearchActivity.class);
				startActivity(intent);
			}
		});
		// Sidebar rows come from the shared TempData.sidebar list and are drawn by SidebarAdapter.
		adaptersidebar = new SidebarAdapter(this, 0, TempData.sidebar);
		ListView listviewSidebar = (ListView) findViewById(R.id.list_view_category_sidebar);
		listviewSidebar.setAdapter(adaptersidebar);
		listviewSidebar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view,int position, long id) {
				Category c = (Category) adapter.getItemAtPosition(position);
				// The clicked category is stored globally before any navigation happens.
				TempData.sidebarclick = c;
				// Entries with an empty type are headings or inert rows, and clicking them does
				// nothing.
				if(!c.getType().equals(""))
				{
					Intent intent = null;
					if (c.getType().equals("ungdung") || c.getType().equals("thongtin") || c.getType().equals("danhgia") || c.getType().equals("gopy")) {
						intent =new Intent(mContext, InfoActivity.class);
					}else if(c.getType().equals("category")){
						intent = new Intent(mContext, CategoryActivity.class);
					}else if(c.getType().equals("user")){
						intent = new Intent(mContext, UserActivity.class);
					}else if(c.getType().equals("logout")){
						//Remove user
				    	getSharedPreferences("MyPrefsFileIxtaRen", MODE_PRIVATE).edit()
					    .putString("username", null).putString("password", null).commit();
						
						intent =new Intent(mContext, LoginActivity.class);
						
				        //Finish the current activity
				        ((Activity) mContext).finish();
					}
					startActivity(intent);
				}
			}
		});
		
		
		
		AdView mAdView = (AdView)findViewById(R.id.adView);
        final ImageView imgads2 = (ImageView)findViewById(R.id.adView2);
        
        // TempData.isAdmob chooses between the AdMob banner and the image ad; the null checks let
        // a layout omit either view.
        if(TempData.isAdmob){
        	 if(imgads2!=null){imgads2.setVisibility(View.GONE);}
             if(mAdView!=null){
           	  AdRequest adRequest = new AdRequest.Builder()
     		  .build();
           	  mAdView.loadAd(adRequest);
             }
        }else
        {
        	if(mAdView!=null){mAdView.setVisibility(View.GONE);}
      	  if(imgads2!=null){
      		//Show Ads
      		  imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
      		  options = new DisplayImageOptions.Builder()
      			.showImageOnLoading(R.drawable.thumb_deafult)
      			.showImageForEmptyUri(R.drawable.thumb_deafult)
      			.showImageOnFail(R.drawable.thumb_deafult).cacheInMemory(true)
      			.cacheOnDisk(true).considerExifParams(true).build();
      		  
      		  final Handler handler = new Handler();
      	    	// Runs once, 3000 ms after setup: it shows the ad at adsIndex and advances the
      	    	// index with wrap-around, so with 3 ads and adsIndex 2 it shows ad 2 and sets
      	    	// adsIndex to 0.
      	    	handler.postDelayed(new Runnable() {
      	    	  @Override
      	    	  public void run() {
		  				if(TempData.listAds!=null){
		  					if(TempData.listAds.size()>0&&TempData.listAds.get(TempData.adsIndex)!=null){
		  						imageLoader.displayImage(TempData.listAds.get(TempData.adsIndex).getImage(), imgads2, options);
		  						TempData.adsIndex+=1;
		  						if(TempData.adsIndex>=TempData.listAds.size()){
		  							TempData.adsIndex=0;
		  						}
		  					}
		  				}
      	    	  	}
      	    	}, 3000);
      		  
            //On Ads click
      		  imgads2.setOnClickListener(new View.OnClickListener(){
      				@Override
      				public void onClick(View v) {
      					// For example, with 3 ads and adsIndex just wrapped to 0, the index is (0
      					// + 3 - 1) % 3 = 2.
      					Intent i = new Intent(Intent.ACTION_VIEW);
      					// Opens the link of the ad shown last, the one just before adsIndex.
      					i.setData(Uri.parse(TempData.listAds.get((TempData.adsIndex + TempData.listAds.size() - 1) % TempData.listAds.size()).getLink()));
      					startActivity(i);
      				}
      			});
      	  }
        }
        
        
		
	}
	public void OnBackActivity()
	{
		
	}
	
	@Override
	public void bindNewDragable() {
		Log.d("youtubelink",TempData.articletemp.getCurrentLinkYoutube());
		// The id is captured now, so the initialization callback loads the link that was current
		// when binding began.
		final String youtubeid = TempData.articletemp.getCurrentLinkYoutube();
		// The first call, or one after the player failed to initialize, builds the player and panel.
		// Later calls reuse them and only reload the video and maximize.
		if(youtubeLayout==null || youtubePlayer==null){
			af = new SetFragment(mContext);
			youtubeFragment = new YouTubePlayerSupportFragment();
			youtubeFragment.initialize(TempData.YouTubeKey,
					new YouTubePlayer.OnInitializedListener() {
						@Override
						public void onInitializationSuccess(YouTubePlayer.Provider provider,YouTubePlayer player, boolean wasRestored) {
							try {
								youtubePlayer = player;
								youtubePlayer.setShowFullscreenButton(true);
								if (TempData.articletemp.getCurrentLinkYoutube().length() > 0) {
									youtubePlayer.loadVideo(youtubeid);
								}
							} catch (Exception ex) {
								// Releasing and nulling the player on error makes the next
								// bindNewDragable rebuild it.
								ex.printStackTrace();
								youtubePlayer.release();
								youtubePlayer = null;
								}
							}

						// Leaving youtubePlayer null on failure likewise makes the next bind take
						// the rebuild branch.
						@Override
						public void onInitializationFailure(
								YouTubePlayer.Provider provider,
								YouTubeInitializationResult result) {
						}
					});
	
			// The current layout must contain a DraggablePanel with id youtubeLayout.
			youtubeLayout = (DraggablePanel) findViewById(R.id.youtubeLayout);
			youtubeLayout.setFragmentManager(getSupportFragmentManager());
			// Set the top Fragment
	        youtubeLayout.setTopFragment(youtubeFragment);
	        // Set the bottom Fragment
	        youtubeLayout.setBottomFragment(af);
	        // Called only after the fragment manager and both fragments are set.
	        youtubeLayout.initializeView();
		}else{
			// Reached only with youtubePlayer from a successful earlier initialization.
			af.initComponent();
			// The existing fragment is set again as the top fragment before the new video is
			// loaded and played.
			youtubeLayout.setTopFragment(youtubeFragment);
			youtubePlayer.loadVideo(youtubeid);
			youtubePlayer.setShowFullscreenButton(true);
			youtubePlayer.play();
			// Maximizing brings back a panel the user had minimized.
			youtubeLayout.maximize();
		}
		
	}

	@Override
	public void rebindYoutubeLink(String link) {
		// With no player yet, or after clearDragablePanel, the null player's exception is caught
		// and the "cannot play video" toast appears.
		try{
			youtubePlayer.loadVideo(link);
			youtubePlayer.setShowFullscreenButton(true);
			youtubePlayer.play();
		}catch(Exception e){
			e.printStackTrace();
		   Toast.makeText(mContext,
				"Không thể phát video",
				Toast.LENGTH_SHORT).show();
		}
	}
	public void showhideDragment()
	{
		// A maximized panel is minimized; otherwise, including when no panel exists, a quit
		// confirmation is shown.
		if (youtubeLayout != null && youtubeLayout.isMaximized()) {
			youtubeLayout.minimize();
		} else {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setMessage("Bạn có chắc chắn thoát không");
			// Not cancelable, so only the two buttons close the dialog; "Đồng ý" finishes the
			// activity and "Không" does nothing.
			builder1.setCancelable(false);
			builder1.setPositiveButton("Đồng ý",
			       new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	    finish();
			           }
			       });

			builder1.setNegativeButton("Không",
			       new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			           }
			       });

			AlertDialog alert11 = builder1.create();
			alert11.show();
		}
	}
}
