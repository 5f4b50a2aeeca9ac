/*
 * Premium upgrade screen built on the billing BaseActivity, which it supplies with a product id
 * and a public key string. onCreate binds the views and, on KitKat and later, makes the status bar
 * translucent, sizes a colored spacer to the status bar height and lifts the restore text above
 * the navigation bar. It then installs the toolbar as the action bar and gives the upgrade button
 * and restore text their click listeners. The home item finishes the screen.
 */
package com.zalvezo.castx;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.zalvezo.billing.BaseActivity;
import com.zalvezo.castx.image.DisplayUtils;
import com.zalvezo.castx.image.SignUtils;

public class PremiumActivity extends BaseActivity{
	private Button upgradeButton;
	private TextView restoreText;
	private Toolbar toolbar;
	
	private void bindViews(){
		upgradeButton = (Button)findViewById(R.id.btn_upgrade);
		restoreText = (TextView)findViewById(R.id.tv_restore);
		toolbar = (Toolbar)findViewById(R.id.tl_custom);
	}
	
	/**
	 * Builds the key from separately assembled pieces: a prefix, a middle part, sign with every
	 * '@' turned into 'A', a suffix whose first character is derived from sign, the literal "tv",
	 * a tail taken from ads entries 0, 1, 6, the last character of entry 5, entry 7 and a digit
	 * string, and finally SignUtils.getSignature(). The two replacements run after concatenation,
	 * so they also apply to the signature part. Changing any piece, its order or the loop bounds
	 * changes the key BaseActivity receives.
	 */
	@Override
	protected String getPublicKey(){
		String ret = "M";
		
		for(int i = 0; i < 3; ++i){
			ret += "I";
			if(i == 1)
				ret += "B";
			else if(i == 2)
				ret += "j";
		}
		
		String code = "";
		for(int i = 0; i < 2; ++i){
			code += (char)(i + 65);
			if(i == 0)
				code += "N";
		}
		
		code += "g";
		code += 'k';
		code += "q";
		code += "h";
		code += 'k';
		code += "i";
		code += "Google".charAt(0);
		String ver = "9.0";
		code += ver.replace(".", "w");
		for(int i = 1; i >= 0; --i){
			char c = (char)(65+i);
			code += c;
		}
		String sign = "QEF@@OC@Q8@MIIBCgKC@QE@mqqnTHKXeaWnK4ecQ9B4iO@";
		String suffix = String.valueOf((char)(sign.charAt(sign.length() - 4) + 2));
		suffix += "Y";
		String cert = sign.replace("@", "A");
		suffix += "ad";
		String[] ads = {"ADS_0_PLACEHOLDER", "ADS_1_PLACEHOLDER", "ADS_2_PLACEHOLDER", "ADS_3_PLACEHOLDER", "ADS_4_PLACEHOLDER", "ADS_5_PLACEHOLDER", "ADS_6_PLACEHOLDER", "ADS_7_PLACEHOLDER"};
		String tail = "";
		for(int i = 0; i < 2; ++i){
			tail += ads[i];
		}
		tail += ads[6];
		tail += ads[5].charAt(ads[5].length() - 1);
		tail += ads[7];
		tail += String.valueOf(9123).replace("1", "I");
		
		code = ret + code + cert + suffix + "tv" + tail + SignUtils.getSignature();
		code = code.replace("()", "/");
		code = code.replace("$", "+");
		return code;
	}
	
	@Override
	protected String getProductId(){
		return "castx_premium";
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premium);
		bindViews();
		// A translucent status bar lets content draw beneath it, so the spacer view is given the
		// status bar's height to keep the toolbar below it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusHeight = DisplayUtils.getStatusBarHeight(this);
			View statusBar = findViewById(R.id.status_bar_premium);
			ViewGroup.LayoutParams params = statusBar.getLayoutParams();
			params.height = statusHeight;
			statusBar.setBackgroundColor(getResources().getColor(R.color.Indigo_colorPrimaryDark));
			
			int navBarHeight = DisplayUtils.getNavigationBarHeight(this);
			// COMPLEX_UNIT_PX returns the value unchanged, so this is 16 raw pixels rather than
			// density-scaled units; a 48 px navigation bar gives a bottom margin of 64.
			int marginBot = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
					16, getResources().getDisplayMetrics());
			// The cast needs restoreText to sit inside a LinearLayout; any other parent throws
			// ClassCastException.
			ViewGroup.MarginLayoutParams marginParams = (LinearLayout.LayoutParams)restoreText.getLayoutParams();
			marginParams.bottomMargin = navBarHeight + marginBot;
		}

		toolbar.setTitleTextColor(Color.WHITE);
		setSupportActionBar(toolbar);
		
		// getSupportActionBar is non-null only after setSupportActionBar above.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.get_premium));
		upgradeButton.setOnClickListener(new PremiumFirstClickListener(this));
		restoreText.setOnClickListener(new PremiumSecondClickListener(this));
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings, menu);
		// The shared settings menu is inflated but its settings entry stays hidden on this screen.
		menu.findItem(R.id.action_settings).setVisible(false);		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean b = true;
		// The toolbar's up arrow closes the screen; other items go to the base class.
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
		t.setScreenName("PremiumActivity");		
		t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		Log.d("xxx", "Send Screen: " + "PremiumActivity");
	}
}
