/*
 * Hosts a gallery fragment inside a drawer layout and gathers cast routes and UPnP renderers into
 * one shared devices list, which a dialog lists for the user to pick from. onCreate builds the
 * views, toolbar, media route selector and dialog, then binds the UPnP service. onResume registers
 * the connect receiver, rebuilds the list from CastManager's current and UPnP devices, and starts
 * route discovery; onPause undoes both. Volume keys are turned into service intents carrying a
 * signed step. The callback, listener, adapter and connection objects are all built with this
 * activity, and removeDevice is the only synchronized access to the list.
 */
package com.zalvezo.castx;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.cast.CastDevice;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.MenuAdapter;
import com.zalvezo.castx.data.PlaybackState;
import com.zalvezo.castx.data.MediaLibrary;
import com.zalvezo.castx.image.DisplayUtils;

import java.util.ArrayList;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;

public class CastActivity extends android.support.v7.app.AppCompatActivity
{
	private Toolbar toolbar;
	
	android.support.v7.media.MediaRouter.RouteInfo selectedRoute;
	android.support.v7.media.MediaRouter mediaRouter;
	private android.support.v7.media.MediaRouteSelector mediaRouteSelector;
	private CastRouteCallback routerCallback;
	ArrayList<PlaybackState> devices;
	private BroadcastReceiver connectReceiver;
	
	Dialog deviceDialog;
	ListView dialogList;
	ProgressBar dialogProgress;
	ProgressDialog connectingDialog;
	RouteListAdapter2 deviceAdapter;
	CastDevice castDevice;
	
	int selectedIndex;
	boolean reconnectPending;
	MenuAdapter menuAdapter;
	
	/**
	 * Sent as a double extra: +0.1 for volume up and -0.1 for volume down.
	 */
	private final double volumeStep = 0.1;
	
	ListView leftMenu;
	private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
	DrawerLayout drawerLayout;
	
	/**
	 * Written from the default display in each onCreate and readable by other classes; both stay 0
	 * until the first onCreate.
	 */
	public static int screenWidth;
	public static int screenHeight;
	boolean castDeviceRequested = false;
	
	AndroidUpnpService upnpService;
	/**
	 * Built at field initialisation, before onCreate, so both hold this activity before any view
	 * exists.
	 */
	DeviceRegistryListener2 upnpListener = new DeviceRegistryListener2(this);
	private ServiceConnection upnpConnection = new UpnpServiceConnection2(this);
	int shownMenuPosition, clickedMenuPosition;
	
	/**
	 * the method is used to remove a device from the devices list in thread safe mode
	 * 
	 * @param playbackState
	 *            the device to be removed
	 */
	synchronized void removeDevice(PlaybackState playbackState)
	{
		// ArrayList matches by PlaybackState.equals and removes only the first equal entry.
		if (this.devices.contains(playbackState))
		{
			this.devices.remove(playbackState);
		}
	}
	
	/**
	 * this method is used to initialize variables and set there views
	 */
	private void initViews()
	{
		this.toolbar = (Toolbar)findViewById(R.id.tl_custom);
		this.drawerLayout = (DrawerLayout)findViewById(R.id.dl_left);
		
		this.leftMenu = (ListView)findViewById(R.id.lv_left_menu);
		this.menuAdapter = new MenuAdapter(this, getResources().getString(R.string.no_device));
		this.leftMenu.setAdapter(this.menuAdapter);
		// Replaces any fragment already in the drawer container, so a re-created activity shows
		// one gallery, not a stacked copy.
		this.getSupportFragmentManager().beginTransaction().replace(R.id.ll_drawer_layout, new GalleryFragment()).commit();
	}
	
	/**
	 * this method is used to set on click listener on the menu
	 */
	private void setupMenuClicks()
	{
		this.leftMenu.setOnItemClickListener(new MenuItemClickListener(this));
	}

	/**
	 * this method is used to control the volume of the connected device by the volume button
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		// Stays true only when a volume key is consumed here; every other path takes the result of
		// the default dispatch.
		boolean handled = true;
		
		CastManager castManager = CastManager.getInstance(this.getApplicationContext());
		
		Intent intent = new Intent(this, CastService.class);
		// Each consumed key press starts CastService with action code 6 and a volume delta.
		intent.putExtra("action", 6);
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_VOLUME_UP:
				// The device check passes if there is either a Google API client or a current
				// device with an underlying device.
				if (action == KeyEvent.ACTION_DOWN
						&& ((castManager.getApiClient() != null) || (castManager.getCurrentDevice() != null && castManager.getCurrentDevice().getDevice() != null)))
				{
					intent.putExtra("volume", volumeStep);
					this.startService(intent);
					// The break sits inside the if, so when it fails, volume up falls into the
					// volume down case. That case runs the same test, fails again and reaches
					// default. For example, a key-up event with a device connected goes to super.
					break;
				}
				// without a connected device the key falls through to the default handling
				
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (action == KeyEvent.ACTION_DOWN
						&& ((castManager.getApiClient() != null) || (castManager.getCurrentDevice() != null && castManager.getCurrentDevice().getDevice() != null)))
				{
					intent.putExtra("volume", -volumeStep);
					this.startService(intent);
					break;
				}
				
			default:
				handled = super.dispatchKeyEvent(event);
				break;
		}
		return handled;
	}
	
	/**
	 * this method is used to initialize the dialogs
	 */
	public void setupDeviceDialog()
	{
		// TODO: think what style is the better
		this.connectingDialog = new ProgressDialog(this);
		this.connectingDialog.setMessage(this.getResources().getString(R.string.connecting));
		this.connectingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.connectingDialog.setOnCancelListener(new DisconnectOnCancelListener(this));
		
		this.deviceDialog = new Dialog(this, R.style.MyDialog);
		this.deviceDialog.setOnCancelListener(new ResetOnCancelListener(this));
		this.deviceDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		this.deviceDialog.setContentView(R.layout.dialog_list);
		this.dialogList = (ListView)this.deviceDialog.findViewById(R.id.lv_dialog);
		this.dialogProgress = (ProgressBar)this.deviceDialog.findViewById(R.id.pb_dialog);
		// In onCreate the list was just created and is empty, so the progress bar keeps its layout
		// state until onResume sets visibility. This needs devices to be non-null, which is why
		// onCreate creates the list before calling this method.
		if (this.devices.size() != 0)
		{
			this.dialogProgress.setVisibility(View.GONE);
			this.dialogList.setVisibility(View.VISIBLE);
		}
		this.deviceAdapter = new RouteListAdapter2(this);
		this.dialogList.setAdapter(this.deviceAdapter);
		this.dialogList.setOnItemClickListener(new DeviceSelectListener(this));
		
		this.deviceDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.mr_ic_media_route_holo_dark);
		this.deviceDialog.setTitle(this.getResources().getString(R.string.connect_device));
	}
	
	/**
	 * this method is used to display the dialog
	 */
	public void showDeviceDialog()
	{
		// deviceDialog is null until setupDeviceDialog runs. The isShowing test stops a second
		// show and a duplicate analytics screen hit.
		if (this.deviceDialog != null && !this.deviceDialog.isShowing())
		{
			this.deviceDialog.show();
			CastXApplication application = (CastXApplication)getApplication();
			com.google.android.gms.analytics.Tracker tracker = application.getTracker();
			String name = "CastActivity/Devices";
			tracker.setScreenName(name);
			tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
			Log.d("xxx", "Send Screen: " + name);
		}
	}
	
	/**
	 * this callback refreshes the selected entry of the menu when request 1 returns
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			// Only request code 1 is handled, and resultCode is ignored, so the menu highlight is
			// restored to selectedIndex whatever the result.
			case 1:
				this.menuAdapter.setSelectedIndex(this.selectedIndex);
				this.menuAdapter.notifyDataSetChanged();
				break;
		}
	}
	
	/**
	 * This method is invoked when the activity is initiated, we initialize
	 * all there variables and views and bind the UPnP service.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cast);
		// Hardware volume keys that are not consumed above adjust the music stream, not the
		// ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		Display display = this.getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		screenWidth = point.x;
		screenHeight = point.y;
		// From KitKat the status bar is translucent, so the placeholder view is sized to the
		// status bar height and coloured to fill the space behind it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// status bar height
			int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
			View statusBarView = findViewById(R.id.status_bar_cast);
			LayoutParams layoutParams = statusBarView.getLayoutParams();
			layoutParams.height = statusBarHeight;
			statusBarView.setBackgroundColor(this.getResources().getColor(R.color.Indigo_colorPrimaryDark)); // 设置颜色 RGB
		}
		this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
		
		this.initViews();
		this.setupMenuClicks();
		
		this.toolbar.setTitle(this.getResources().getString(R.string.app_name));
		this.toolbar.setTitleTextColor(Color.WHITE);
		this.setSupportActionBar(this.toolbar);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setHomeButtonEnabled(true);
		
		this.mediaRouter = android.support.v7.media.MediaRouter.getInstance(this.getApplicationContext());
		// Only routes that support the cast receiver app id from resources match this selector.
		this.mediaRouteSelector = new android.support.v7.media.MediaRouteSelector.Builder().addControlCategory(com.google.android.gms.cast.CastMediaControlIntent.categoryForCast(this.getResources().getString(R.string.app_id))).build();
		this.routerCallback = new CastRouteCallback(this);
		this.devices = new ArrayList<PlaybackState>();
		
		// syncState sets the toolbar icon from the drawer's current state. Registering the toggle
		// as drawer listener keeps that icon in step when the drawer opens or closes.
		this.drawerToggle = new DrawerToggle(this, this, this.drawerLayout, this.toolbar, R.string.drawer_open, R.string.drawer_close);
		this.drawerToggle.syncState();
		this.drawerLayout.setDrawerListener(this.drawerToggle);
		this.connectReceiver = new ConnectStatusReceiver(this);
		this.setupDeviceDialog();
		// Bound through the application context, so onDestroy must unbind through the same
		// context.
		this.getApplicationContext().bindService(new Intent(this, AndroidUpnpServiceImpl.class), this.upnpConnection, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		this.getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu, including the cast button, visible.
		return true;
	}
	
	@Override
	protected void onDestroy()
	{
		// upnpService stays null until it is assigned, so the listener is removed only if that
		// happened.
		if (this.upnpService != null)
		{
			this.upnpService.getRegistry().removeListener(this.upnpListener);
		}
		this.getApplicationContext().unbindService(this.upnpConnection);
		// Clears the shared media library and the UPnP device in CastManager, so a later activity
		// starts with no renderer selected.
		MediaLibrary.getInstance().clear();
		CastManager.getInstance(getApplicationContext()).setUpnpDevice(null);
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		// Handle item selection
		switch (item.getItemId())
		{
			case R.id.action_cast_device:
				// The flag is set before the dialog opens, so code that reacts to a selection can
				// tell the user asked for it.
				this.castDeviceRequested = true;
				this.showDeviceDialog();
				break;
				
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
	
	/**
	 * this method is called when the activity is an background execution, we try to clear up the resources
	 */
	@Override
	protected void onPause()
	{
		// Mirrors the registration in onResume. Unregistering a receiver that was never registered
		// throws IllegalArgumentException, so the two must stay paired.
		this.mediaRouter.removeCallback(this.routerCallback);
		this.unregisterReceiver(this.connectReceiver);
		super.onPause();
	}
	
	/**
	 * this method is called after the onStart since we are going to the foreground execution
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		
		Log.d("xxx", " ----- onResume ----- ");
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalvezo.castx.ConnectReceiver.connect");
		filter.addAction("com.zalvezo.castx.ConnectReceiver.failure");
		this.registerReceiver(this.connectReceiver, filter);
		
		// Cast routes are dropped on each resume and found again by discovery. After a removal, i
		// is stepped back so the next entry, which has shifted into slot i, is still checked. For
		// example, with [cast A, cast B, UPnP C], A is removed at 0, i returns to 0, B is removed,
		// and C is kept.
		for (int i = 0; i < this.devices.size(); i++)
		{
			if (this.devices.get(i).getType() == PlaybackState.TYPE_CAST)
			{
				Log.d("xxx", " ----- reomve ----- " + this.devices.get(i).getRoute().getName());
				this.devices.remove(i);
				i--;
			}
		}
		
		PlaybackState currentDevice = CastManager.getInstance(this.getApplicationContext()).getCurrentDevice();
		com.google.android.gms.common.api.GoogleApiClient apiClient = CastManager.getInstance(
				this.getApplicationContext()).getApiClient();
		// The current cast device is added back only while an API client exists. Otherwise the
		// list shows any remaining entries, or the spinner if there are none.
		if ((currentDevice != null) && (apiClient != null))
		{
			this.devices.add(currentDevice);
			this.dialogProgress.setVisibility(View.GONE);
			this.dialogList.setVisibility(View.VISIBLE);
			this.deviceAdapter.notifyDataSetChanged();
		}
		else if (this.devices.size() > 0)
		{
			this.dialogProgress.setVisibility(View.GONE);
			this.dialogList.setVisibility(View.VISIBLE);
			this.deviceAdapter.notifyDataSetChanged();
		}
		else
		{
			this.dialogProgress.setVisibility(View.VISIBLE);
			this.dialogList.setVisibility(View.GONE);
		}
		
		PlaybackState upnpDevice = CastManager.getInstance(this.getApplicationContext()).getUpnpDevice();
		// The contains check stops the UPnP renderer from being listed twice when it survived the
		// cast purge above.
		if (upnpDevice != null && !this.devices.contains(upnpDevice))
		{
			this.devices.add(upnpDevice);
			this.dialogProgress.setVisibility(View.GONE);
			this.dialogList.setVisibility(View.VISIBLE);
			this.deviceAdapter.notifyDataSetChanged();
		}
		
		// Active discovery is requested only while the activity is resumed, paired with
		// removeCallback in onPause.
		this.mediaRouter.addCallback(this.mediaRouteSelector, this.routerCallback, android.support.v7.media.MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
		// The pending reconnect flag is cleared only once the menu adapter exists; nothing else is
		// done with it here.
		if (this.menuAdapter != null && this.reconnectPending)
		{
			this.reconnectPending = false;
		}
	}
}
