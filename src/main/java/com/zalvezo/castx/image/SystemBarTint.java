/*
 * Adds tint views behind translucent status and navigation bars and measures those bars for the
 * current orientation. On KitKat and later, a static block reads the qemu.hw.mainkeys system
 * property by reflection, and SystemBarConfig uses it to override whether a navigation bar exists.
 * The constructor decides which bars are translucent from the theme and the window flags, builds
 * the config, then adds a tint view to the decor view for each translucent bar only. Both views
 * are semi-transparent black and start hidden.
 */
package com.zalvezo.castx.image;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTint
{
	static String mainKeysProp;

	static
	{
		// android.os.SystemProperties is not public API, so its get method is reached by
		// reflection; any failure leaves the property null, as it also is below KitKat.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			Method m;
			try
			{
				m = Class.forName("android.os.SystemProperties").getDeclaredMethod("get",
					new Class[] { String.class });
				m.setAccessible(true);
				mainKeysProp = (String) m.invoke(null, new Object[] { "qemu.hw.mainkeys" });
			}
			catch (Throwable exception)
			{
				mainKeysProp = null;
			}
		}
	}

	private final SystemBarConfig config;

	private View statusBarView;

	private View navBarView;

	/**
	 * True when the theme attribute or the window flag asks for a translucent status bar; stays
	 * false below KitKat.
	 */
	private boolean translucentStatus;

	/**
	 * Same rule for the navigation bar, but forced false when the config finds no navigation bar.
	 */
	private boolean translucentNavigation;

	@TargetApi(19)
	public SystemBarTint(Activity activity)
	{
		final Window win = activity.getWindow();
		final ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			int[] attrs = new int[] { android.R.attr.windowTranslucentStatus,
				android.R.attr.windowTranslucentNavigation };
			// Theme attributes are read first; the window flags below can only turn a flag on,
			// never off.
			final TypedArray a = activity.obtainStyledAttributes(attrs);
			try
			{
				translucentStatus = a.getBoolean(0, false);
				translucentNavigation = a.getBoolean(1, false);
			}
			finally
			{
				// A TypedArray must be recycled once read; finally does it even if getBoolean
				// throws.
				a.recycle();
			}
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			if ((winParams.flags & bits) != 0)
			{
				translucentStatus = true;
			}
			if ((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0)
			{
				translucentNavigation = true;
			}
		}
		// translucentNavigation is settled before either view is added, because addStatusBarView
		// reads it for its margin.
		config = new SystemBarConfig(activity, translucentStatus, translucentNavigation);

		if (!config.hasNavigationBar())
		{
			translucentNavigation = false;
		}

		if (translucentStatus)
		{
			addStatusBarView(activity, decorViewGroup);
		}

		if (translucentNavigation)
		{
			addNavBarView(activity, decorViewGroup);
		}
	}

	private void addStatusBarView(Context context, ViewGroup decorViewGroup)
	{
		statusBarView = new View(context);
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());

		params.gravity = Gravity.TOP;

		// With a side navigation bar, such as a phone in landscape, the status view stops short of
		// it by the bar's width.
		if (translucentNavigation && !config.isNavigationAtBottom())
		{
			params.rightMargin = config.getNavigationBarWidth();
		}
		statusBarView.setLayoutParams(params);

		// An alpha of 0x99 (153 of 255) makes the tint about 60% opaque black.
		statusBarView.setBackgroundColor(0x99000000);
		statusBarView.setVisibility(View.GONE);
		decorViewGroup.addView(statusBarView);
	}

	private void addNavBarView(Context context, ViewGroup decorViewGroup)
	{
		navBarView = new View(context);
		FrameLayout.LayoutParams params;
		// A bottom bar gets a full-width strip of the navigation height; a side bar gets a
		// full-height strip of its width on the right.
		if (config.isNavigationAtBottom())
		{
			params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
			params.gravity = Gravity.BOTTOM;
		}
		else
		{
			params = new FrameLayout.LayoutParams(config.getNavigationBarWidth(),
				ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT;
		}
		navBarView.setLayoutParams(params);
		navBarView.setBackgroundColor(0x99000000);
		navBarView.setVisibility(View.GONE);
		decorViewGroup.addView(navBarView);
	}

	/**
	 * Get the system bar configuration.
	 * 
	 * @return the system bar configuration for the current device configuration.
	 */
	public SystemBarConfig getConfig()
	{
		return config;
	}

	/**
	 * Sizes and placement of the system bars for the current device configuration.
	 */
	public static class SystemBarConfig
	{
		private final int statusBarHeight;
		private final int navigationBarHeight;
		private final int navigationBarWidth;
		private final boolean hasNavigationBar;
		private final boolean inPortrait;

		private SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean translucentNavBar)
		{
			Resources res = activity.getResources();
			// Orientation chooses between the portrait and landscape navigation height resources.
			inPortrait = (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
			statusBarHeight = getInternalDimension(res, "status_bar_height");
			navigationBarHeight = getInternalDimension(res, inPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
			navigationBarWidth = getInternalDimension(res, "navigation_bar_width");
			// A navigation bar counts only if its height resource is positive and the platform
			// reports one is shown.
			hasNavigationBar = (navigationBarHeight > 0) && hasNavBar(res);
		}

		private static boolean hasNavBar(Resources res)
		{
			// Without the config_showNavigationBar resource, the device is treated as having no
			// navigation bar.
			int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
			if (resourceId == 0)
			{
				return false;
			}
			boolean hasNav = res.getBoolean(resourceId);
			// the emulator's "qemu.hw.mainkeys" overrides the resource
			if ("1".equals(mainKeysProp))
			{
				hasNav = false;
			}
			else if ("0".equals(mainKeysProp))
			{
				hasNav = true;
			}
			return hasNav;
		}

		private static int getInternalDimension(Resources res, String key)
		{
			int resourceId = res.getIdentifier(key, "dimen", "android");
			// Missing resources give 0, which the getters treat as no bar.
			return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
		}

		public int getStatusBarHeight()
		{
			return statusBarHeight;
		}

		public boolean hasNavigationBar()
		{
			return hasNavigationBar;
		}

		public int getNavigationBarHeight()
		{
			// Reports 0 when there is no navigation bar, so a margin or size built from it
			// collapses.
			return hasNavigationBar ? navigationBarHeight : 0;
		}

		public int getNavigationBarWidth()
		{
			return hasNavigationBar ? navigationBarWidth : 0;
		}

		public boolean isNavigationAtBottom()
		{
			// Bottom in portrait, or whenever the platform defines no side-bar width; in landscape
			// with a non-zero navigation_bar_width it reports false and the bar sits on the right.
			return inPortrait || navigationBarWidth == 0;
		}
	}
}
