/*
 * Builds an audio gallery of three tabbed pages inside a ViewPager and starts loading the device's
 * songs for them. Once the host activity exists, setupTabs styles the tab strip, creates the three
 * page fragments with their arguments, and wires the adapter, pager and strip together. It then
 * sends one analytics screen view and asks a MediaCache for songs, handing all three pages to the
 * AudioRefreshListener so it can refresh them when loading ends. rootView, set in onCreateView,
 * must exist before setupTabs runs.
 */
package com.zalvezo.castx;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.zalvezo.castx.data.TitledFragmentPagerAdapter;
import com.zalvezo.castx.image.MediaCache;
import com.zalvezo.castx.image.PageTransformer;

public class CastGalleryFragment extends Fragment
{
	private PagerSlidingTabStrip tabStrip;
	/**
	 * The three page fragments in tab order; the same array goes to the adapter, and its entries
	 * go to the song-load listener.
	 */
	private Fragment[] pages;
	private ViewPager viewPager;
	private View rootView;
	/**
	 * Created in setupTabs; constructing it also broadcasts a media-scan request for external
	 * storage.
	 */
	private MediaCache mediaCache;

	/**
	 * Initialize tabs and adapter
	 */
	private void setupTabs()
	{
		// rootView must already be inflated by onCreateView, which is why this runs from
		// onActivityCreated.
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		tabStrip.setTabBackground(R.color.transparent);
		tabStrip.setShouldExpand(true);

		// Dimension resources are read as whole pixel sizes for the current density.
		tabStrip.setUnderlineHeight(getResources().getDimensionPixelSize(R.dimen.line_height));
		tabStrip.setIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.tab_indicator_height));
		tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.medium_text));

		tabStrip.setTypeface(null, Typeface.NORMAL);
		tabStrip.setSmoothScrollingEnabled(true);
		tabStrip.setTextColor(getResources().getColor(R.color.black));

		tabStrip.setIndicatorColor(getResources().getColor(R.color.blue));
		tabStrip.setTabPaddingLeftRight(2);

		// The first page gets an empty argument bundle; the other two share a class and differ
		// only in width and type_fragment.
		AudioFragment allFragment = new AudioFragment();
		Bundle allArgs = new Bundle();
		allFragment.setArguments(allArgs);
		AudioAlbumFragment artistsFragment = new AudioAlbumFragment();
		Bundle artistsArgs = new Bundle();
		// Second page: half the screen width with type_fragment 2, e.g. a 1080-pixel screen gives
		// 540. CastActivity.screenWidth must be set before this runs.
		artistsArgs.putInt("width", CastActivity.screenWidth / 2);
		artistsArgs.putInt("type_fragment", 2);
		artistsFragment.setArguments(artistsArgs);
		AudioAlbumFragment albumsFragment = new AudioAlbumFragment();
		Bundle albumsArgs = new Bundle();
		// Third page: full screen width with type_fragment 0.
		albumsArgs.putInt("width", CastActivity.screenWidth);
		albumsArgs.putInt("type_fragment", 0);
		albumsFragment.setArguments(albumsArgs);

		// Order here must match tabTitles below: index 0 all, 1 artists, 2 albums.
		pages = new Fragment[]{allFragment, artistsFragment, albumsFragment};
		String[] tabTitles = new String[]{getResources().getString(R.string.tab_all),
			getResources().getString(R.string.tab_artists), getResources().getString(R.string.tab_albums)};
		TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), getActivity(),
			pages, tabTitles);

		viewPager = (ViewPager) rootView.findViewById(R.id.vp_cast);
		// With three pages, a limit of 2 keeps every page alive while any one is shown, so swiping
		// does not destroy and rebuild pages.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setPageTransformer(true, new PageTransformer());
		viewPager.setAdapter(adapter);

		// The strip builds its tabs from the adapter's page titles, so the adapter has to be set
		// on the pager first.
		tabStrip.setViewPager(viewPager);

		// The listener goes on the strip, which acts as the pager's own listener and forwards page
		// changes to it.
		tabStrip.setOnPageChangeListener(new AudioPageChangeListener(this));

		// Reports one screen view for the All tab each time the tabs are set up.
		com.google.android.gms.analytics.Tracker t = ((CastXApplication) getActivity().getApplication()).getTracker();
		t.setScreenName("CastActivity/Audio/All");
		t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		android.util.Log.d("xxx", "Send Screen: " + "CastActivity/Audio/All");
		mediaCache = new MediaCache(getActivity());

		// If MediaLibrary already holds both song maps, the listener is called at once on this
		// thread; otherwise it is called later through MediaCache's handler after a background
		// scan.
		mediaCache.loadSongs(new AudioRefreshListener(this, allFragment, artistsFragment, albumsFragment));

	}

	// Inflates the gallery layout.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Kept in a field because setupTabs looks up its views later; attachToRoot is false
		// because the fragment manager adds the view itself.
		rootView = inflater.inflate(R.layout.fragment_cast_gallery, container, false);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Runs here rather than in onCreateView because setupTabs needs getActivity() and the
		// application's tracker.
		setupTabs();
	}
}
