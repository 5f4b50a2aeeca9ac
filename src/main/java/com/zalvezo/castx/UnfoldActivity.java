/*
 * Lists the contents of one album or artist as songs, or of one photo or video folder as a grid,
 * and lets the user choose a playback target from a device dialog. Devices come from MediaRouter
 * Cast discovery and from a UPnP service bound through the application context, and are gathered
 * in the shared devices list read by RouteListAdapter. onCreate loads the content, builds the
 * dialogs, creates the connect receiver and binds the UPnP service. onResume registers the
 * receiver and a discovering router callback, and onPause removes both. Listener, receiver and
 * callback classes are given the activity and work through its package-visible fields.
 */
package com.zalvezo.castx;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaMetadata;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.MediaEntry;
import com.zalvezo.castx.data.MediaLibrary;
import com.zalvezo.castx.data.PlaybackState;
import com.zalvezo.castx.data.SongBean;
import com.zalvezo.castx.data.VideoListAdapter;
import com.zalvezo.castx.image.DisplayUtils;
import com.zalvezo.castx.image.SystemBarTint;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;

public class UnfoldActivity extends android.support.v7.app.AppCompatActivity{
   private android.support.v7.media.MediaRouteSelector routeSelector;
   android.support.v7.media.MediaRouter.RouteInfo selectedRoute;
   
   private Toolbar toolbar;
   private SongListAdapter songAdapter;
   private MediaRouteCallback routerCallback;
   private BroadcastReceiver connectReceiver;
   private List<MediaEntry> mediaList;  
   
   int fragmentType;
   int dataType;
   String folderName;
   ArrayList<SongBean> songs;
   ListView songListView;
   GridView gridView;
   /**
    * Device list shared with the dialog adapter and the discovery callbacks; onResume drops its
    * Cast entries and re-adds CastManager's current device.
    */
   ArrayList<PlaybackState> devices;
   
   RouteListAdapter deviceAdapter;
   ListView deviceListView;
   ProgressBar deviceProgress;
   
   /**
    * Index of the chosen device; -1 means nothing is chosen.
    */
   int selectedIndex = -1;
   
   /**
    * Set when the cast menu item opens the device dialog.
    */
   boolean castRequested = false;
   
   Dialog deviceDialog;
   ProgressDialog connectingDialog;
   CastDevice selectedDevice;
   android.support.v7.media.MediaRouter mediaRouter;
   AndroidUpnpService upnpService;
   /**
    * Created once at field init so the same instance is passed to both bindService and
    * unbindService.
    */
   private ServiceConnection upnpConnection = new UpnpServiceConnection(this);
   long selectedId;
   
   View selectedView;
   DeviceRegistryListener upnpListener = new DeviceRegistryListener(this);
   
   
   /**
    * Must run after devices is created, because it reads its size. requestWindowFeature has to
    * come before setContentView, or the dialog throws. The progress spinner stays visible until at
    * least one device is known.
    */
   private void setupDeviceDialog(){
  	
   		connectingDialog = new ProgressDialog(this);
   		connectingDialog.setMessage(getResources().getString(R.string.connecting));
   		connectingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
   		connectingDialog.setOnCancelListener(new ConnectDialogCancelListener(this));
	   // Build devices dialog
	   deviceDialog = new Dialog(this, R.style.MyDialog);
	   deviceDialog.setOnCancelListener(new RouteDialogCancelListener(this));
	   deviceDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
	   deviceDialog.setContentView(R.layout.dialog_list);
	   deviceListView = (ListView)deviceDialog.findViewById(R.id.lv_dialog);
	   deviceProgress = (ProgressBar)deviceDialog.findViewById(R.id.pb_dialog);
	   deviceAdapter = new RouteListAdapter(this);
	   if(devices.size() != 0){
		   deviceProgress.setVisibility(View.GONE);
		   deviceListView.setVisibility(View.VISIBLE);
	   }
	   deviceListView.setAdapter(deviceAdapter);
	   deviceListView.setOnItemClickListener(new RouteItemClickListener(this));
	   deviceDialog.setFeatureDrawableResource(
	           Window.FEATURE_LEFT_ICON, R.drawable.mr_ic_media_route_holo_dark);
	   deviceDialog.setTitle(getResources().getString(R.string.connect_device));
   }
   
   /**
    * Shows the dialog only when it exists and is not already open, and reports the analytics
    * screen view only on an actual show.
    */
   public void showDeviceDialog(){
    	if(deviceDialog != null && !deviceDialog.isShowing()){
 	    	deviceDialog.show();
 	    	 com.google.android.gms.analytics.Tracker t = ((CastXApplication)getApplication()).getTracker();
	   		 t.setScreenName("UnfoldActivity/Devices");		
	   		 t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	   		 Log.d("xxx", "Send Screen: " + "UnfoldActivity/Devices");
    	 }
    }
   
   @TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unfold);
		
		dataType = getIntent().getIntExtra("type_data", 0);
    	fragmentType = getIntent().getIntExtra("type_fragment", 0);
    	folderName = getIntent().getStringExtra("folder_name");
    	
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusHeight = DisplayUtils.getStatusBarHeight(this);
			View statusBar = findViewById(R.id.status_bar_unfold);
			ViewGroup.LayoutParams params = statusBar.getLayoutParams();
			params.height = statusHeight;
			statusBar.setBackgroundColor(getResources().getColor(R.color.Indigo_colorPrimaryDark));
			SystemBarTint tint = new SystemBarTint(this);
			// The navigation bar spacer is sized only for music lists, and only when the device
			// has a navigation bar.
			if(tint.getConfig().hasNavigationBar() && dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK){
				View navBarTint = findViewById(R.id.navigation_bar_unfold);
				ViewGroup.LayoutParams navBarParams = navBarTint.getLayoutParams();
				navBarParams.height = tint.getConfig().getNavigationBarHeight();
			}
		}
		
		toolbar = (Toolbar)findViewById(R.id.tl_custom);
		
		songListView = (ListView)findViewById(R.id.lv_unfold);
    	gridView  = (GridView)findViewById(R.id.gv_unfold);
    	mediaRouter = android.support.v7.media.MediaRouter.getInstance(this.getApplicationContext());
    	routeSelector = new android.support.v7.media.MediaRouteSelector.Builder().addControlCategory(
    			CastMediaControlIntent.categoryForCast(getResources().getString(R.string.app_id))).build();
    	routerCallback = new MediaRouteCallback(this);
    	devices = new ArrayList<PlaybackState>();
    	toolbar.setTitleTextColor(Color.WHITE);
    	setSupportActionBar(toolbar);
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	getSupportActionBar().setHomeButtonEnabled(true);
    	// Fragment type 0 loads an album and 2 loads an artist, and the title comes from the first
    	// song, so the list must not be empty. Any other type leaves songs null.
    	if(dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK){
    		if(fragmentType == 0){
    			songs = MediaLibrary.getInstance().getSongsByAlbum(folderName);
    			getSupportActionBar().setTitle(songs.get(0).getAlbum());
    		}
    		else if(fragmentType == 2){
    			songs = MediaLibrary.getInstance().getSongsByArtist(folderName);
    			getSupportActionBar().setTitle(songs.get(0).getArtist());
    		}
    		
    		songListView.setVisibility(View.VISIBLE);
    		songAdapter = new SongListAdapter(this);
    		songListView.setAdapter(songAdapter);  
    	} else {
    		// The title comes from the first entry's image or video folder, so the filtered list
    		// must not be empty.
    		mediaList = MediaLibrary.getInstance().getFilteredEntries(dataType, folderName);
    		if(dataType == MediaMetadata.MEDIA_TYPE_PHOTO)
    			getSupportActionBar().setTitle(mediaList.get(0).getImage().getFolderName());
    		else
    			getSupportActionBar().setTitle(mediaList.get(0).getVideo().getFolderName());
    		VideoListAdapter videoAdapter = new VideoListAdapter(this, 1, mediaList);
        	gridView.setVisibility(View.VISIBLE);
    		gridView.setAdapter(videoAdapter);
    	}
    	// One listener serves both views; only the view made visible above has an adapter and
    	// items.
    	GalleryItemClickListener2 itemListener = new GalleryItemClickListener2(this);
    	gridView.setOnItemClickListener(itemListener);
    	songListView.setOnItemClickListener(itemListener);
    	
    	setupDeviceDialog();
    	
		connectReceiver = new CastConnectReceiver(this);
	    // Bound through the application context, so onDestroy must unbind through the same context
	    // with the same connection.
	    getApplicationContext().bindService(new Intent(this, AndroidUpnpServiceImpl.class), upnpConnection, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main, menu);
		
		return true;
	}
	
	@Override
	protected void onDestroy(){
		// The registry listener can only be removed once the service connection has supplied
		// upnpService.
		if(upnpService != null){
			upnpService.getRegistry().removeListener(upnpListener);
		}
	    getApplicationContext().unbindService(upnpConnection);
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean b = true;
		// The cast item records the request before opening the device dialog.
		if(item.getItemId() == R.id.action_cast_device){
			castRequested = true;
			showDeviceDialog();
		} else if(item.getItemId() == android.R.id.home){
			finish();
		}else 
			b = super.onOptionsItemSelected(item);
		return b;
	}
	
	@Override
	protected void onPause(){
		// Undoes exactly what onResume registers, so discovery and the receiver run only while the
		// screen is in the foreground.
		mediaRouter.removeCallback(routerCallback);
		unregisterReceiver(connectReceiver);
	    super.onPause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		// Decrementing i after a removal re-checks the element that shifted into that slot. For
		// [cast, cast, upnp], the first pass removes index 0 twice and keeps the upnp entry.
		for(int i = 0; i < devices.size(); ++i){
			if(devices.get(i).getType() == PlaybackState.TYPE_CAST){
				devices.remove(i);
				--i;
			}
		}
		
		PlaybackState currentDevice = CastManager.getInstance(this.getApplicationContext()).getCurrentDevice();
		com.google.android.gms.common.api.GoogleApiClient apiClient = CastManager.getInstance(this.getApplicationContext()).getApiClient();
		
		// The current device is re-added only while an API client is also live; a device without a
		// client is left out.
		if(currentDevice != null && apiClient != null){
			devices.add(currentDevice);
			deviceProgress.setVisibility(View.GONE);
	    	deviceListView.setVisibility(View.VISIBLE);
			deviceAdapter.notifyDataSetChanged();
		} else if(devices.size() > 0){
			deviceProgress.setVisibility(View.GONE);
	    	deviceListView.setVisibility(View.VISIBLE);
			deviceAdapter.notifyDataSetChanged();
		} else {
    		deviceProgress.setVisibility(View.VISIBLE);
	    	deviceListView.setVisibility(View.GONE);
    	}
		
		IntentFilter filter = new IntentFilter();
     	filter.addAction("com.zalvezo.castx.ConnectReceiver.connect");
     	filter.addAction("com.zalvezo.castx.ConnectReceiver.failure");
     	filter.addAction("com.zalvezo.castx.autoOpen");
     	registerReceiver(connectReceiver, filter); 
		
	    // CALLBACK_FLAG_REQUEST_DISCOVERY makes the router actively scan for Cast routes that
	    // match the app id selector while the activity is resumed.
	    mediaRouter.addCallback(routeSelector, routerCallback, android.support.v7.media.MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		
		com.google.android.gms.analytics.Tracker t = ((CastXApplication)getApplication()).getTracker();
		t.setScreenName("UnfoldActivity");		
		t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		Log.d("xxx", "Send Screen: " + "UnfoldActivity");
	}
	
	
	
}
