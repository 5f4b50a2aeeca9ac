package com.zalvezo.castx.image;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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

	private boolean translucentStatus;

	private boolean translucentNavigation;

	@TargetApi(19)
	public SystemBarTint(Activity activity)
	{
		final Window win = activity.getWindow();
		final ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
		if (Build.VERSION.SDK_INT >= 19)
		{
			int[] attrs = new int[] { android.R.attr.windowTranslucentStatus,
				android.R.attr.windowTranslucentNavigation };
			final TypedArray a = activity.obtainStyledAttributes(attrs);
			try
			{
				translucentStatus = a.getBoolean(0, false);
				translucentNavigation = a.getBoolean(1, false);
			}
			finally
			{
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

		if (translucentNavigation && !config.isNavigationAtBottom())
		{
			params.rightMargin = config.getNavigationBarWidth();
		}
		statusBarView.setLayoutParams(params);

		statusBarView.setBackgroundColor(0x99000000);
		statusBarView.setVisibility(View.GONE);
		decorViewGroup.addView(statusBarView);
	}

	private void addNavBarView(Context context, ViewGroup decorViewGroup)
	{
		navBarView = new View(context);
		FrameLayout.LayoutParams params;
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
}
