/*
 * Shows a swipeable pager of photos, videos or songs and drives their playback on a cast target by
 * sending commands to CastService through one shared Intent. onCreate reads the position, fragment
 * type, data type and folder extras, copies them into serviceIntent with an action code, and loads
 * mediaItems from MediaLibrary unless a song list was passed. It then starts the service if a cast
 * connection exists, registers a status receiver, binds views, sizes the per-item arrays and
 * attaches listeners. The listener and receiver classes are handed the activity and work through
 * its package-visible fields such as currentPosition, itemStarted, itemProgress and
 * slideshowStopped. Volume keys become volume commands for the service.
 */
package com.zalvezo.castx;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.MediaMetadata;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.MediaEntry;
import com.zalvezo.castx.data.MediaLibrary;
import com.zalvezo.castx.data.SongBean;
import com.zalvezo.castx.image.DisplayUtils;

import java.io.File;
import java.util.ArrayList;

public class GalleryDetailActivity extends Activity{
	
	ViewPager imagePager;
	private GalleryPagerAdapter pagerAdapter;
	private PlaybackStatusReceiver statusReceiver;
	private String folderName;
	private CastManager castManager;
	private View.OnClickListener clickListener;
	
	// playback controls
	ImageView playButton,pauseButton,replayButton,stopButton;
	private ImageView feedBackButton;
	private ImageView advanceButton;
	LinearLayout videoGridLayout;
	TextView titleText,seekPreText,seekEndText;
	ProgressBar progressBar;
	ArrayList<MediaEntry> mediaItems;
	ArrayList<SongBean> songList;
	SeekBar seekBar;
	
	/**
	 * One Intent reused for every service command; extras written into it stay there, so each
	 * later startService call sends whatever extras were last set.
	 */
	Intent serviceIntent;
	private int fragmentType;
	int dataType;
	/**
	 * Sent as the "volume" extra: +0.1 per volume-up press, -0.1 per volume-down press.
	 */
	private final double volumeStep = 0.1;
	
	/**
	 * Index of the shown page, read from the "position" extra and also sent to the service in
	 * onCreate.
	 */
	int currentPosition = 0;
	/**
	 * Per-position flags, allocated in onCreate with a fixed 10000 entries whatever the list size.
	 */
	boolean[] itemStarted;
	/**
	 * Per-item playback position used as the seek bar's left label; sized from songList (one extra
	 * slot) or from mediaItems.
	 */
	int[] itemProgress;
	
	boolean finished = false;
	/**
	 * While true, updateControls hides the progress bar; while false it hides both play buttons
	 * and shows the progress bar.
	 */
	boolean slideshowStopped = true;
	boolean enabled = true;
	boolean repeat = false;
	
	long lastUpdateTime = 0;
	
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
    .bitmapConfig(Bitmap.Config.RGB_565)
    .cacheInMemory(true)
    .build();

	
	/**
	 * Media entries take priority: for a photo it returns the image file name, otherwise the video
	 * file name. It falls back to the song title only when mediaItems is null or empty, and
	 * returns null if both lists are empty. position must be a valid index into whichever list is
	 * used.
	 */
	final String getItemName(int position){
		File file = null;
		if(mediaItems != null && !mediaItems.isEmpty())
			file = mediaItems.get(position).getType() == MediaMetadata.MEDIA_TYPE_PHOTO ? 
					new File(mediaItems.get(position).getImage().getPath()) : new File(mediaItems.get(position).getVideo().getPath());		
		String songName = (songList != null && !songList.isEmpty()) ? songList.get(position).getTitle() : null;
		return file != null ? file.getName() : songName;
	}
	
	/**
	 * Needs all views bound first, so onCreate calls it last; the feedback, advance and stop
	 * buttons share one StopClickListener instance.
	 */
	private void setupListeners(){
		imagePager.setOnPageChangeListener(new GalleryPageChangeListener2(this));
		clickListener = new StopClickListener(this);
		feedBackButton.setOnClickListener(clickListener);
		advanceButton.setOnClickListener(clickListener);
		stopButton.setOnClickListener(clickListener);
		
		seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		playButton.setOnClickListener(new PlayClickListener(this));
		pauseButton.setOnClickListener(new CycleStopClickListener(this));
		replayButton.setOnClickListener(new ManualPlayClickListener(this));
	}
	
	/**
	 * Starts the service only when CastManager has an API client or a current device that wraps a
	 * device; otherwise nothing is sent.
	 */
	final void startCastService(){
		if(castManager.getApiClient() != null || 
				(castManager.getCurrentDevice() != null && castManager.getCurrentDevice().getDevice() != null)){
			startService(serviceIntent);
		}
	}
	
	/**
	 * A movie shows the replay button and hides play, while any other type does the reverse. A
	 * running slideshow then overrides both: with a movie at position and slideshowStopped false,
	 * both buttons end up hidden and only the progress bar shows.
	 */
	final void updateControls(int position){
		if(mediaItems != null && !mediaItems.isEmpty()){
			if(mediaItems.get(position).getType() == MediaMetadata.MEDIA_TYPE_MOVIE){
				replayButton.setVisibility(View.VISIBLE);
				playButton.setVisibility(View.GONE);
			} else {
				replayButton.setVisibility(View.GONE);
				playButton.setVisibility(View.VISIBLE);
			}
		}
		if(!slideshowStopped){
			replayButton.setVisibility(View.GONE);
			playButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else 
			progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Volume keys are always consumed, for both down and up actions, so they never reach the
	 * default handling. Only a key-down with a live cast connection sends a command: action 6 with
	 * +0.1 or -0.1. Those extras stay on serviceIntent afterwards.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		int action = event.getAction();
		switch(event.getKeyCode()) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				if(action == KeyEvent.ACTION_DOWN && (castManager.getApiClient() != null || 
						(castManager.getCurrentDevice() != null && castManager.getCurrentDevice().getDevice() != null))){
					serviceIntent.putExtra("action", 6);
					serviceIntent.putExtra("volume", volumeStep);
					startService(serviceIntent);
				}
				handled = true;
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if(action == KeyEvent.ACTION_DOWN && (castManager.getApiClient() != null || 
						(castManager.getCurrentDevice() != null && castManager.getCurrentDevice().getDevice() != null))){
					serviceIntent.putExtra("action", 6);
					serviceIntent.putExtra("volume", -volumeStep);
					startService(serviceIntent);
				}
				handled = true;
				break;
			default:
				handled = super.dispatchKeyEvent(event);
				break;
		}	
		return handled;
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_detail);
		
		currentPosition = getIntent().getIntExtra("position", 0);
		fragmentType = getIntent().getIntExtra("type_fragment", 0);
		dataType = getIntent().getIntExtra("type_data", 0);
		folderName = getIntent().getStringExtra("folder_name");

		songList = getIntent().getParcelableArrayListExtra("list_song");
		castManager = CastManager.getInstance(getApplicationContext());
		
		// Music tracks start with action 1 and every other data type with action 0.
		serviceIntent = new Intent(this, CastService.class);
		if(dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
			serviceIntent.putExtra("action", 1);
		else
			serviceIntent.putExtra("action", 0);
		serviceIntent.putExtra("position", currentPosition);
		serviceIntent.putExtra("type_fragment", fragmentType);
		serviceIntent.putExtra("type_data", dataType);
		serviceIntent.putExtra("folder_name", folderName);
		serviceIntent.putExtra("is_cycle_stop", true);
		serviceIntent.putParcelableArrayListExtra("list_song", songList);
		
		// Only non-music data loads entries here: fragment type 1 takes all entries, 0 takes
		// entries filtered by data type and folder, and 2 takes videos. Any other value leaves
		// mediaItems null.
		if(dataType != MediaMetadata.MEDIA_TYPE_MUSIC_TRACK){
			if(fragmentType == 1)
				mediaItems = MediaLibrary.getInstance().getAllEntries();
			else if(fragmentType == 0)
				mediaItems = MediaLibrary.getInstance().getFilteredEntries(dataType, folderName);
			else if(fragmentType == 2)
				mediaItems = MediaLibrary.getInstance().getVideoEntries();
		}
		
		
		// Runs before any view is bound, so the service gets the initial extras even if layout
		// setup later fails.
		startCastService();
		statusReceiver = new PlaybackStatusReceiver(this);
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction("com.zalvezo.castx.ServiceReceiver.status");
    	// Paired with unregisterReceiver in onDestroy, so the receiver lives for the whole
    	// activity lifetime.
    	registerReceiver(statusReceiver, intentFilter);
		
		imagePager = (ViewPager)findViewById(R.id.vp_image_show);
		titleText = (TextView)findViewById(R.id.tv_detail_title); 
		
		videoGridLayout = (LinearLayout)findViewById(R.id.ll_grid_view_video);
		feedBackButton = (ImageView)findViewById(R.id.iv_feed_back);
    	stopButton = (ImageView)findViewById(R.id.iv_stop);
    	advanceButton = (ImageView)findViewById(R.id.iv_advance);
    	seekPreText = (TextView)findViewById(R.id.tv_seek_bar_pre);
    	seekEndText = (TextView)findViewById(R.id.tv_seek_bar_end);
    	seekBar = (SeekBar)findViewById(R.id.sb_grid_view_video); 
    	
    	playButton = (ImageView)findViewById(R.id.iv_gallery_play);
		progressBar = (ProgressBar)findViewById(R.id.pb_detail);
		pauseButton = (ImageView)findViewById(R.id.iv_detail_pause);
		replayButton = (ImageView)findViewById(R.id.iv_detail_replay);
		
		pagerAdapter = new GalleryPagerAdapter(this);
		
		imagePager.setAdapter(pagerAdapter);
		// Called after setAdapter, since the pager can only move to a page its adapter provides.
		imagePager.setCurrentItem(currentPosition);
		
		// Positions of 10000 or more fall outside this array.
		itemStarted = new boolean[10000];
		for(int i = 0; i < itemStarted.length; ++i)
			itemStarted[i] = false;
		
		if(songList != null && !songList.isEmpty()){
			// One slot more than the song count, e.g. 5 songs give 6 slots, all starting at 0.
			itemProgress = new int[songList.size() + 1];
			for(int i = 0; i < songList.size() + 1; ++i)
				itemProgress[i] = 0;
			
			// Seek bar setup is skipped when the starting position is past the end of the song
			// list; the max is the song's duration, and both labels are formatted from it and from
			// stored progress.
			if(currentPosition < songList.size()){
				seekBar.setMax(songList.get(currentPosition).getDuration());
				seekEndText.setText(DisplayUtils.formatDuration(seekBar.getMax()));
				seekPreText.setText(DisplayUtils.formatDuration(itemProgress[currentPosition]));		
			}
		}
		
		// When both lists are present, this allocation replaces the one sized from songList.
		if(mediaItems != null && !mediaItems.isEmpty()){
			itemProgress = new int[mediaItems.size()];
			for(int i = 0; i < mediaItems.size(); ++i)
				itemProgress[i] = 0;
			
			// currentPosition must be a valid index into mediaItems here; only movies set the seek
			// bar range from the video duration.
			if(mediaItems.get(currentPosition).getType() == MediaMetadata.MEDIA_TYPE_MOVIE){
				seekBar.setMax(mediaItems.get(currentPosition).getVideo().getDuration());
				seekEndText.setText(DisplayUtils.formatDuration(seekBar.getMax()));
				seekPreText.setText(DisplayUtils.formatDuration(itemProgress[currentPosition]));	
			}
		}
		
		titleText.setText(getItemName(currentPosition));		
		updateControls(currentPosition);
		setupListeners();
	
	}
	
	@Override
	protected void onDestroy(){
		// Undoes the registration made in onCreate; skipping it would leak the receiver past the
		// activity.
		unregisterReceiver(statusReceiver);
		Log.d("xxx", " ------ onDestroy- ----- ");
		super.onDestroy();
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		
		// Reports a screen view to analytics on every start, including returns from other screens.
		com.google.android.gms.analytics.Tracker t = ((CastXApplication)getApplication()).getTracker();
		t.setScreenName("GalleryDetailActivity");		
		t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		Log.d("xxx", "Send Screen: " + "GalleryDetailActivity");
	}
	
	

}
