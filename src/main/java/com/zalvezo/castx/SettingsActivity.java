/*
 * Hosts SettingsFragment in the ll_preference container under a toolbar used as the action bar. On
 * KitKat and later the status bar is made translucent and a colored spacer is sized to its height.
 * The home item finishes the screen, and each start reports a screen view to analytics.
 */
package com.zalvezo.castx;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zalvezo.castx.image.DisplayUtils;

public class SettingsActivity extends android.support.v7.app.AppCompatActivity{
	
	private Toolbar toolbar;
	@Override
	@SuppressLint("InlinedApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		// Uses the platform fragment manager, not the support one; replace swaps out whatever the
		// container already holds.
		this.getFragmentManager().beginTransaction().replace(R.id.ll_preference, 
	            new SettingsFragment()).commit();
		toolbar = (Toolbar)findViewById(R.id.tl_custom);
		toolbar.setTitleTextColor(Color.WHITE);
    	setSupportActionBar(toolbar);
    	// These calls rely on setSupportActionBar having run first, otherwise getSupportActionBar
    	// returns null.
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	getSupportActionBar().setHomeButtonEnabled(true);
    	getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
    	// With a translucent status bar the layout draws beneath it, so the spacer gets the status
    	// bar height to push the toolbar down.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusHeight = DisplayUtils.getStatusBarHeight(this);
			View statusBar = findViewById(R.id.status_bar_settings);
			ViewGroup.LayoutParams params = statusBar.getLayoutParams();
			params.height = statusHeight;
			statusBar.setBackgroundColor(getResources().getColor(R.color.Indigo_colorPrimaryDark));
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings, menu);
		// The shared menu is inflated, but its settings entry is hidden on this screen.
		menu.findItem(R.id.action_settings).setVisible(false);		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean b = true;
		// The up arrow finishes the screen; any other item goes to AppCompatActivity.
		if(item.getItemId() == android.R.id.home){
			finish();
		}else 
			b = super.onOptionsItemSelected(item);
		return b;
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		
		com.google.android.gms.analytics.Tracker t = ((CastXApplication)getApplication()).getTracker();
		t.setScreenName("SettingsActivity");		
		t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		Log.d("xxx", "Send Screen: " + "SettingsActivity");
	}
}
