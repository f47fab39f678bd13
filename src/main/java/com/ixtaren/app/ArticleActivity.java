/*
 * Shows a YouTube player above a SetFragment for the article held in TempData.articletemp, with
 * the sidebar in its non-start mode. The player is built in initcomponent and becomes usable only
 * after its initialization callback stores it. ChangeYoutubeLinkArticle, the IChangeFragment
 * callback, then reloads the current link into that stored player.
 */
package com.ixtaren.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.ixtaren.fragments.IChangeFragment;
import com.ixtaren.fragments.SetFragment;
import com.ixtaren.variables.TempData;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class ArticleActivity extends BaseActivity implements IChangeFragment {
	
	private YouTubePlayerSupportFragment youtubeFragment;
	
	private SetFragment setFragment;
	
	private YouTubePlayer youtubePlayer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		// setContext runs before InitSidebar because the sidebar's click handlers build intents
		// from mContext.
		setContext(this);
		InitSidebar("child",false);
		initcomponent();
	}

	private void initcomponent() {
		youtubeFragment = new YouTubePlayerSupportFragment();
		youtubeFragment.initialize(TempData.YouTubeKey,
		new YouTubePlayer.OnInitializedListener() {
		@Override
		public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		}
		@Override
		public void onInitializationSuccess(YouTubePlayer.Provider provider,YouTubePlayer player, boolean wasRestored) {
		try {
			youtubePlayer = player;
			youtubePlayer.setShowFullscreenButton(true);
		      // Only a non-empty link is loaded; any exception in this block, such as a missing
		      // article, shows the "video not found" toast instead.
		      if(TempData.articletemp.getCurrentLinkYoutube().length()>0){
		    	  youtubePlayer.loadVideo(TempData.articletemp.getCurrentLinkYoutube());
		      }
			}catch(Exception ex){
				Toast.makeText(ArticleActivity.this,
						"Không tìm thấy video",
						Toast.LENGTH_SHORT).show();
				}
			}
		});
		setFragment = new SetFragment(this);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// Both replacements share one transaction, so the player and the set list appear together
		// on commit.
		transaction.replace(R.id.rl_youtube_player, youtubeFragment);
		transaction.replace(R.id.ll_article_scroll, setFragment);
		transaction.commit();
	}
	@Override
	public void ChangeFragment(Fragment f) {
		
	}
	
	@Override
	public void ChangeYoutubeLinkArticle() {
		// Before initialization succeeds youtubePlayer is still null; the resulting exception is
		// caught and the toast is shown.
		try{
			youtubePlayer.loadVideo(TempData.articletemp.getCurrentLinkYoutube());
			youtubePlayer.setShowFullscreenButton(true);
			youtubePlayer.play();
		}catch(Exception e){
		   Toast.makeText(ArticleActivity.this,
				"Không tìm thấy video",
				Toast.LENGTH_SHORT).show();
		}
	}
}
