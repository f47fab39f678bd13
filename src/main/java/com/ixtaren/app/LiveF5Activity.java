/*
 * Plays a live channel stream in a Vitamio VideoView after a two-step server check. onCreate calls
 * LoadData("init"), and onResultData either asks the user to confirm with a "confirm" request or
 * takes the stream URL and builds the player through initcomponent, init_PlayClip and PlayVideo.
 * Playback starts in onPrepared, which also starts a 500 ms handler loop that keeps the seek bar
 * and clock in step. The shared key field tells onResultData which request answered. The handler
 * also runs the overlay that moves the user id and IP address around, and onDestroy cancels
 * everything posted to it.
 */
package com.ixtaren.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.networks.DataConnector;
import com.ixtaren.networks.IData;
import com.ixtaren.variables.Helper;
import com.ixtaren.variables.TempData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.util.Random;

import org.json.JSONObject;

public class LiveF5Activity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		Animation.AnimationListener, View.OnClickListener,IData {

	VideoView videoView;
	ProgressBar progressBar,progress_loadclipCT;
	TextView tenclip;
	
	/**
	 * Static, so it is shared by every instance of this activity. onPause sets it when it pauses a
	 * playing video, and onResume resumes only in that case and then clears it.
	 */
	static private boolean isplayvideo = false;
	TextView titleClipInMain,ipAddress;

	TextView time, currtime;
	SeekBar seekBar;
	
	private Animation hideMediaController;
	RelativeLayout rLayout;
	ImageButton btn_play;
	RelativeLayout rlSeekbartime,xemclip;
	ImageButton btnback;
	LinearLayout llclipCT1;

	private Activity MyActivity;
	private WebView webView;
	
	private WebView childView;
	private LinearLayout parentLayout;
	
	private AudioManager am;
	/**
	 * maxVolume is read once in initcomponent and is the upper bound for the volume-up key.
	 */
	private int maxVolume, volume;
	LinearLayout llHeader,llContent;
	/**
	 * Captured in portrait in initcomponent and reused by onConfigurationChanged to restore the
	 * portrait size, so it holds the portrait width rather than the current one.
	 */
	private DisplayMetrics metrics;

	/**
	 * Stops early if the Vitamio native libraries are not ready, so nothing else is set up in that
	 * case. Otherwise it shows the layout, loads a banner ad and starts the "init" request; the
	 * player views are only wired once that request returns a stream URL.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		

		// To check if vitamio library is loaded
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		
		setContext(this);
		
		setContentView(R.layout.activity_live);
		InitSidebar("child",false);
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
	    LoadData("init");
		
		
	}
	/**
	 * Stream URL taken from data.stream_url of a status-0 "init" reply, and read by init_PlayClip.
	 */
	private String path;
	/**
	 * Runs only after the server has returned a stream URL. It finds and configures every player
	 * view, fixes portrait orientation and ends by starting the clip and the moving overlay. The
	 * views must be looked up here before init_PlayClip and randomip use them.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initcomponent() {
		titleClipInMain = (TextView) findViewById(R.id.text_view_live_title);
		titleClipInMain.setText(TempData.livetemp.getTitle());
		
		ipAddress = (TextView) findViewById(R.id.text_view_ipaddress);
		// Shows the user id and IP address joined by a hyphen; randomip keeps moving this label
		// over the video area.
		ipAddress.setText(TempData.user.getId()+"-"+TempData.user.getIpaddress());
		
		llHeader = (LinearLayout)findViewById(R.id.header);
		llContent = (LinearLayout)findViewById(R.id.content);
		
		rlSeekbartime = (RelativeLayout)findViewById(R.id.rl_seekbar_time);
		rlSeekbartime.setVisibility(View.GONE);

		Display display = getWindowManager().getDefaultDisplay();
		 metrics = new DisplayMetrics();
		
		display.getMetrics(metrics);
	
		progress_loadclipCT = (ProgressBar) findViewById(R.id.progress_loadclipCT);
		progress_loadclipCT.setVisibility(View.INVISIBLE);
		
		tenclip = (TextView) findViewById(R.id.tv_tenvideo_view);
		
		// Keep the screen on while playing
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		hideMediaController = AnimationUtils.loadAnimation(this, R.anim.alpha2);
		hideMediaController.setAnimationListener(this);

		rLayout = (RelativeLayout) findViewById(R.id.layout);
		rLayout.setOnClickListener(this);
		rLayout.setVisibility(View.VISIBLE);
		// Starts the 5-second timer that fades the controls out.
		hideMediaController();

		btn_play = (ImageButton) findViewById(R.id.bt_play_video);
		btn_play.setOnClickListener(this);
		// Hidden until onPrepared shows it with the pause icon.
		btn_play.setVisibility(View.INVISIBLE);

		time = (TextView) findViewById(R.id.textview_timevideo);
		currtime = (TextView) findViewById(R.id.textview_cur_timevideo);
		seekBar = (SeekBar) findViewById(R.id.seekbarVideo);
			
		seekBar.setProgress(0);
		seekBar.setSecondaryProgress(0);
		setActions();
		progressBar = (ProgressBar) findViewById(R.id.progress_video);

		getWindow().setFormat(PixelFormat.TRANSPARENT);
		videoView = (VideoView) findViewById(R.id.videoview);
		videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
		videoView.getHolder().setFormat(PixelFormat.RGBX_8888);
		videoView.setOnClickListener(this);
		videoView.setClickable(true);

		llclipCT1 = (LinearLayout) findViewById(R.id.llvideoarea);
		xemclip = (RelativeLayout) findViewById(R.id.xemclip);
		xemclip.setOnClickListener(this);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		isPORTRAIT = true;
		
		// The video area is full screen width and two thirds as tall, for example 1080 px wide
		// gives 720 px high.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(metrics.widthPixels, metrics.widthPixels * 2/3);
		params.setMargins(0, 0, 0, 0);
		tenclip.setVisibility(View.GONE);
		llclipCT1.setLayoutParams(params);
		
		 // Set the audio streams to control sound
        am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Get the volume maximum and current levels
        maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

		btnback = (ImageButton) findViewById(R.id.bt_back_play_video);
		btnback.setOnClickListener(this);

		// init_PlayClip relies on path already being set by onResultData.
		init_PlayClip();		
		randomip();
		
	}
	
	/**
	 * A single dialog, created on first use and reused by every request; onResultData and
	 * onErrorData dismiss it.
	 */
	ProgressDialog progress; 
	/**
	 * Shows the dialog only if it is not already up, so a back-to-back "confirm" then "init" does
	 * not stack dialogs. Cancelable, so the user can close it while the request is still running.
	 */
	private void showLoading(){
		if(progress==null){
			progress = new ProgressDialog(mContext);
		}
		progress.setTitle("Loading");
		progress.setMessage("Đang tải dữ liệu");
		progress.setCancelable(true);
		if(!progress.isShowing()){
			progress.show();
		}
		
	}
	
	// Moves the id/ip overlay to a random position, repeating every two minutes until onDestroy
	private void randomip(){
		Random random = new Random();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// left is drawn from 0 up to half the area width, and top from 0 up to its full height.
		// For a 1080 x 720 area that is 0..539 and 0..719.
		int left = random.nextInt(llclipCT1.getWidth()/2);
		int top = random.nextInt(llclipCT1.getHeight());
		lp.setMargins(left, top, 0, 0);
		ipAddress.setLayoutParams(lp);
		ipAddress.setVisibility(View.VISIBLE);

		// Reposts itself every 120000 ms (two minutes). The loop stops only when onDestroy clears
		// the handler.
		handler.postDelayed(new Runnable() {
			public void run() {
				randomip();
			}
		}, 120000);

	}
	
	/**
	 * Name of the request in flight, either "init" or "confirm". LoadData sets it and onResultData
	 * reads it to choose how to read the reply.
	 */
	String key;
	/**
	 * Builds a signed query for the current channel, device and member and runs it through
	 * DataConnector. The reply arrives later in onResultData or onErrorData. A key other than
	 * "init" or "confirm" leaves url empty.
	 */
	private void LoadData(String k){
			key = k;
			showLoading();
			 DataConnector d = new DataConnector(LiveF5Activity.this);
			 d.setIData(LiveF5Activity.this);
			 
			 String channelid = TempData.livetemp.getId();
			 String phoneid = TempData.deviceid;
			 String memberkey = TempData.user.getMember_key();
			 String url = "";
			 // The URL built below is already complete, starting from TempData.UrlAccount.
			 d.setAppendDomain(false);
			 if(key.equals("init")){
				 // The token is the MD5 of app id, action name, phone id, member key, channel id
				 // and API key, concatenated in exactly this order; any change in order or content
				 // gives a different digest.
				 String token =new StringBuilder().append(TempData.f5_app_id).append("live_url_token").append(phoneid).append(memberkey).append(channelid).append(TempData.f5_app_apikey).toString();
				 token = Helper.MD5(token);
				 url = TempData.UrlAccount+"?app_id="+TempData.f5_app_id+"&action=live_url_token&params_phoneid="+phoneid+"&params_memberkey="+memberkey+"&params_channelid="+channelid+"&token="+token;
			 }else if(key.equals("confirm")){
				 
				 // The confirm token leaves out the phone id, matching the query string, which
				 // does not send it.
				 String token =new StringBuilder().append(TempData.f5_app_id).append("live_pay_confirm").append(memberkey).append(channelid).append(TempData.f5_app_apikey).toString();
				 token = Helper.MD5(token);
				 url = TempData.UrlAccount+"?app_id="+TempData.f5_app_id+"&action=live_pay_confirm&params_memberkey="+memberkey+"&params_channelid="+channelid+"&token="+token;
				 
			 }
			
			 d.setQueryString(url);
			
			 // Asynchronous, so LoadData returns before any reply arrives.
			 d.execute();
	}
	

	/**
	 * Returns true for every key, so every key is consumed here, including ones not handled below.
	 * Back stops the player and closes the screen, and the volume keys step the music stream by
	 * one level, showing the system volume UI.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// Removed before videoView is set to null, because the updater calls videoView on each
			// run.
			handler.removeCallbacks(primarySeekBarProgressUpdater);
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
			finish();

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Increase the volume when the volume up key is pressed
            int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            // With maxVolume 15, level 13 goes to 14, and level 14 goes to 15 through the else
            // branch.
            if (volume + 1 < maxVolume) {
                volume += 1;
            } else {
                volume = maxVolume;
            }

            am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Decrease the volume when the volume down key is pressed
            int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Level 1 or 0 goes to 0, and any higher level drops by one.
            if (volume > 1) {
                volume -= 1;
            } else {
                volume = 0;
            }

            am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
        }

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending runnable and message, which stops both the seek bar
		// updater and the randomip loop.
		handler.removeCallbacksAndMessages(null);
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
	}

	/**
	 * Restarts playback only when onPause itself paused a playing video, so a video the user had
	 * paused stays paused.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (videoView != null && isplayvideo == true) {
			videoView.start();
			isplayvideo = false;
		}
	}

	@Override
	protected void onPause() {
		if (videoView != null && videoView.isPlaying()) {
			isplayvideo = true;
			videoView.pause();
		}
		super.onPause();
	}

	/**
	 * Resets the resume flag, stops anything still playing and loads path into the player.
	 */
	private void init_PlayClip() {
		   
			progress_loadclipCT.setVisibility(View.INVISIBLE);
			
			tenclip.setText(TempData.livetemp.getTitle());
			
			isplayvideo = false;
			if (videoView.isPlaying()) {
				videoView.stopPlayback();
			}
			PlayVideo(path);
	}

	/**
	 * Only points the view at the URI and registers the listeners; playback begins in onPrepared.
	 * If videoView was set to null, the view is found again and sized to the whole screen.
	 */
	public void PlayVideo(String url) {
		if (videoView == null) {
			videoView = (VideoView) findViewById(R.id.videoview);
			videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
			videoView.getHolder().setFormat(PixelFormat.RGBX_8888);
			videoView.setOnClickListener(this);
			videoView.setClickable(true);

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			 LinearLayout.LayoutParams paramsVideo = ( LinearLayout.LayoutParams) videoView.getLayoutParams();
			
			 paramsVideo.width = metrics.widthPixels;
			 paramsVideo.height = metrics.heightPixels;
			 paramsVideo.setMargins(0, 0, 0, 0);
			 videoView.setLayoutParams(paramsVideo);

		}
		Log.d("URL", "URL=" + url);
		
		Uri uri = Uri.parse(url);

		videoView.setVideoURI(uri);
		videoView.requestFocus();
		videoView.setOnCompletionListener(this);
		videoView.setOnPreparedListener(this);
	}

	/**
	 * Runs on the main thread; it drives both the seek bar updater and the randomip loop.
	 */
	private final Handler handler = new Handler();
	/**
	 * Every 500 ms it shows the position as mm:ss, moves the seek bar to the position in
	 * milliseconds, and sets the secondary progress to the buffered share of totalTime.
	 */
	private Runnable primarySeekBarProgressUpdater = new Runnable() {
		@SuppressLint("DefaultLocale")
		@Override
		public void run() {

			// For a position of 125400 ms: m = 2, s = 5400 / 1000 = 5, shown as "02:05".
			int mCurrentPosition = (int) videoView.getCurrentPosition();
			int m = mCurrentPosition / 60000;
			int s = mCurrentPosition % 60000 / 1000;
			String videoCurrTime = String.format("%02d", m) + ":"
					+ String.format("%02d", s);
			currtime.setText(videoCurrTime);

			int percent = videoView.getBufferPercentage();
			// With totalTime 600000 and 40 percent buffered, the secondary bar sits at 240000.
			seekBar.setSecondaryProgress(totalTime * percent / 100);
			seekBar.setProgress(mCurrentPosition);
			handler.postDelayed(primarySeekBarProgressUpdater, 500);

		}
	};
	/**
	 * Duration in milliseconds, set in onPrepared. It is also the seek bar maximum, so seek bar
	 * units are milliseconds.
	 */
	private int totalTime;

	/**
	 * Rewinds to the start and pauses instead of stopping, so the play button can start the stream
	 * again. The icon is set back to play.
	 */
	@Override
	public void onCompletion(MediaPlayer m) {
		if (videoView != null) {
			videoView.seekTo(0);
			currtime.setText("00:00");
			seekBar.setProgress(0);
			videoView.pause();
		}
		btn_play.setImageResource(R.drawable.btn_playxml);
		
	}

	/**
	 * The play button toggles play and pause and swaps its icon. Taps on the play button, the
	 * video or the surrounding area show the hidden controls again and start a new fade timer.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_play_video) {
			if (videoView.isPlaying() == true) {
				videoView.pause();

				btn_play.setImageResource(R.drawable.btn_playxml);
				if (rLayout.getVisibility() == View.GONE) {
					rLayout.setVisibility(View.VISIBLE);
					hideMediaController();
				}
			} else {
				videoView.start();
				btn_play.setImageResource(R.drawable.btn_pausexml);
				if (rLayout.getVisibility() == View.GONE) {
					rLayout.setVisibility(View.VISIBLE);
					hideMediaController();
				}
			}
		} else if (v.getId() == R.id.videoview) {
			if (rLayout.getVisibility() == View.GONE) {
				rLayout.setVisibility(View.VISIBLE);
				hideMediaController();
			}

		} else if (v.getId() == R.id.xemclip) {
			if (rLayout.getVisibility() == View.GONE) {
				rLayout.setVisibility(View.VISIBLE);
				hideMediaController();
			}

		} else if (v.getId() == R.id.bt_back_play_video) {
			// Requests the opposite orientation. isPORTRAIT is then updated by
			// onConfigurationChanged.
			if (isPORTRAIT)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		} 

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * The controls are set to GONE as the fade starts, which is the state that onClick checks
	 * before showing them again.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		rLayout.setVisibility(View.GONE);

	}

	/**
	 * Only drags by the user seek. Changes made by the updater's setProgress arrive with fromUser
	 * false and are ignored, so the updater does not seek the video.
	 */
	private void setActions() {
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@SuppressLint("DefaultLocale")
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (fromUser) {
					int mCurrentPosition = progress;
					int m = mCurrentPosition / 60000;
					int s = mCurrentPosition % 60000 / 1000;
					String videoCurrTime = String.format("%02d", m) + ":"
							+ String.format("%02d", s);
					currtime.setText(videoCurrTime);
					videoView.seekTo(progress);
				}
			}
		});
	}

	/**
	 * Sleeps five seconds on a new background thread, then starts the fade on the UI thread, since
	 * views may only be touched there. Each call starts its own thread, so repeated taps queue
	 * several fades.
	 */
	private void hideMediaController() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(5000);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							rLayout.startAnimation(hideMediaController);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.setPlaybackSpeed(1.0f);
		videoView.start();
		progressBar.setVisibility(View.INVISIBLE);
		btn_play.setVisibility(View.VISIBLE);
		btn_play.setImageResource(R.drawable.btn_pausexml);
		if (rLayout.getVisibility() == View.GONE) {
			rLayout.setVisibility(View.VISIBLE);
		}
		// Starts the 500 ms update loop only once the stream is prepared, when position and
		// duration can be read.
		handler.post(primarySeekBarProgressUpdater);
		

		totalTime = (int) mp.getDuration();

		seekBar.setMax(totalTime);
		
		// A 3725000 ms duration gives m = 62 and s = 5, shown as "62:05"; minutes are not wrapped
		// into hours.
		int m = totalTime / 60000;
		int s = totalTime % 60000 / 1000;
		String videoTime = String.format("%02d", m)
				+ ":" + String.format("%02d", s);
	
		time.setText(videoTime);

	}

	// orientation: 1 doc, 2: ngang
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape gives the video area the whole screen, shows the title and hides the header
		// and content. Portrait restores the width × 2/3 size from the portrait metrics field and
		// brings the header and content back.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llclipCT1.getLayoutParams();
			params.width = metrics.widthPixels;
			params.height = metrics.heightPixels;
			params.setMargins(0, 0, 0, 0);
			llclipCT1.setLayoutParams(params);
			tenclip.setVisibility(View.VISIBLE);
			btnback.setImageResource(R.drawable.videoicon_nofullscreen);
			isPORTRAIT = false;
			llHeader.setVisibility(View.GONE);
			llContent.setVisibility(View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			isPORTRAIT = true;
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(metrics.widthPixels, metrics.widthPixels * 2/3);
			llclipCT1.setLayoutParams(params);
			params.setMargins(0, 0, 0, 0);
			tenclip.setVisibility(View.GONE);
			btnback.setImageResource(R.drawable.videoicon_fullscreen);
			llHeader.setVisibility(View.VISIBLE);
			llContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Tracks the current orientation; it is kept in step by onConfigurationChanged and read by the
	 * fullscreen button and onBackPressed.
	 */
	private boolean isPORTRAIT = true;

	/**
	 * Runs the default back handling first, then requests the opposite orientation to the one
	 * isPORTRAIT records.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		if (isPORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	 // Extended WebViewClient class to intercept hyper link clicks
    private class FaceBookClient extends WebViewClient 
    {
            // Load the URL that is selected/specified in link 
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
            	Log.i("REQUESTURL", url);
                    return false;
               
            }
           
    }
    
    // Use MyChromeClient inner class for CustWindow Popups
    @SuppressLint("SetJavaScriptEnabled")
	final class MyChromeClient extends WebChromeClient 
    {
            @Override
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) 
            {
                    childView = new WebView(LiveF5Activity.this);
                    
                    childView.getSettings().setJavaScriptEnabled(true);
                    childView.getSettings().setSupportZoom(true);
                    childView.getSettings().setBuiltInZoomControls(true);
                    childView.setWebViewClient(new FaceBookClient());
                    childView.setWebChromeClient(this);
                    childView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));              
                    parentLayout.addView(childView);
                    childView.requestFocus();
                    webView.setVisibility(View.GONE);
                    WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                    transport.setWebView(childView);
                    resultMsg.sendToTarget();
                    return true;
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) 
            {
                    MyActivity.setProgress(newProgress * 100);
            }
            @Override
            public void onCloseWindow(WebView window) 
            {
                    parentLayout.removeViewAt(parentLayout.getChildCount()-1);
                    childView = null;
                    webView.setVisibility(View.VISIBLE);
                    webView.requestFocus();
            }                
    }
	@Override
	public void onLoadData() {
		
	}
	/**
	 * For "init", status 2 asks whether to watch the channel (Yes sends "confirm", No closes the
	 * screen), and status 0 takes data.stream_url and builds the player. For "confirm", status 2
	 * shows the server message with an exit button, and any other status runs "init" again to
	 * fetch the stream URL. Other "init" statuses only close the loading dialog.
	 */
	@Override
	public void onResultData(JSONObject j) {
		progress.dismiss();
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setCancelable(false);
		if(key.equals("init")){
			if(j.optInt("status")==2){
			
				builder1.setMessage("Bạn có đồng ý xem kênh này ?");
				builder1.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						LoadData("confirm");								}
				});
				builder1.setNegativeButton("Không đồng ý", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						LiveF5Activity.this.finish();		
					}
				});
				AlertDialog alert11 = builder1.create();
				alert11.show();
				}else if(j.optInt("status")==0){
					// The stream URL is read from the data object of the reply, and the player
					// views are built only at this point.
					JSONObject obj = j.optJSONObject("data");
					path = obj.optString("stream_url");
					initcomponent();
				}
		}else if(key.equals("confirm")){
			if(j.optInt("status")==2){
				builder1.setMessage(j.optString("mss"));
				builder1.setNegativeButton("Thoát", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						LiveF5Activity.this.finish();		
					}
				});
				AlertDialog alert11 = builder1.create();
				alert11.show();
			}else{
				// A confirm that does not fail goes back through "init", which should now answer
				// with status 0 and the stream URL.
				LoadData("init");
			}
		}
	}
	/**
	 * Closes the shared loading dialog and shows the error text as a short toast; no request is
	 * retried.
	 */
	@Override
	public void onErrorData(String message) {
		progress.dismiss();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
