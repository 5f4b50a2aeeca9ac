/*
 * Drives the audio part of the main screen under Robolectric. Most tests fill a Host with songs,
 * start CastActivity, switch to audio through the drawer and wait with Host.until for the pages to
 * load. The helpers take tab fragments from the pager's adapter, tap drawer entries and grid
 * cells, and turn a recorded Intent into the next activity. Each test can therefore check what the
 * screens hold, from list counts to the songs a group opens.
 */
package com.zalvezo.castx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvezo.castx.data.MediaLibrary;
import com.zalvezo.castx.data.SongBean;
import com.zalvezo.castx.data.TitledFragmentPagerAdapter;
import com.zalvezo.castx.image.MediaCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseMusicTest {

    /** Taps a drawer entry; the drawer then closes (without its slide, which needs frames drawn). */
    static void drawer(CastActivity activity, int entry) {
        activity.drawerLayout.openDrawer(activity.leftMenu, false);
        ListView menu = activity.leftMenu;
        // performItemClick is given the row the menu's adapter builds for that entry, so the
        // drawer's click listener gets a real view.
        menu.performItemClick(menu.getAdapter().getView(entry, null, menu), entry, 0);
        activity.drawerLayout.closeDrawer(activity.leftMenu, false);
    }

    static Object tab(CastActivity activity, int i) {
        return ((TitledFragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp_cast)).getAdapter()).getItem(i);
    }

    static List<String> titles(List<SongBean> songs) {
        List<String> titles = new ArrayList<>();
        for (SongBean song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    /** Taps the cell of the artist (tab 1) or album (tab 2) and opens what it starts. */
    static UnfoldActivity open(CastActivity activity, int tab, String name) {
        AudioAlbumFragment page = (AudioAlbumFragment) tab(activity, tab);
        // Walks the page's songs until one has the wanted artist (tab 1) or album (tab 2). That
        // index is the cell's grid position, so each cell stands for one such song. A name that
        // isn't there runs past the end and throws IndexOutOfBoundsException.
        int position = 0;
        while (!name.equals(tab == 1 ? page.songs.get(position).getArtist() : page.songs.get(position).getAlbum())) {
            position++;
        }
        ((GridView) page.getView().findViewById(R.id.gv_audio_album)).performItemClick(null, position, 0);
        // Robolectric only records startActivity, so the recorded Intent is taken and built into a
        // running UnfoldActivity by hand.
        return Robolectric.buildActivity(UnfoldActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void audioTabsListSongsArtistsAndAlbumsAndOpenTheirSongs() throws Exception {
        Host host = new Host();
        host.song("One", "Ann", "First", 1000);
        host.song("Two", "Ann", "Second", 2000);
        host.song("Three", "Bob", "First", 3000);
        host.song("Four", "Cid", "Second", 4000);
        host.renderer("TV");
        CastActivity activity = Robolectric.buildActivity(CastActivity.class).setup().get();
        // Waits for the one renderer to be listed, so the later song tap has a device to cast to.
        Host.until(() -> activity.devices.size() == 1);
        // Drawer entry 1 opens audio and entry 0 the gallery, as the switching test below relies
        // on.
        drawer(activity, 1);
        // The drawer swaps the pager's pages and the songs load later, so both the page type and a
        // non-null song list are waited for.
        Host.until(() -> tab(activity, 0) instanceof AudioFragment && ((AudioFragment) tab(activity, 0)).songs != null);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_cast);
        assertEquals(List.of("All", "Artists", "Albums"), List.of(pager.getAdapter().getPageTitle(0), pager.getAdapter().getPageTitle(1), pager.getAdapter().getPageTitle(2)));
        // Four songs give five rows, so the list holds one row beyond its songs.
        assertEquals(5, ((ListView) ((AudioFragment) tab(activity, 0)).getView().findViewById(R.id.lv_audio)).getCount());
        for (int i = 1; i < 3; i++) {
            // i = 1 expects 3 artists (Ann, Bob, Cid); i = 2 expects 2 albums (First, Second).
            assertEquals(4 - i, ((GridView) ((AudioAlbumFragment) tab(activity, i)).getView().findViewById(R.id.gv_audio_album)).getCount());
        }

        // an artist with two albums, an album of two artists
        UnfoldActivity ann = open(activity, 1, "Ann");
        assertEquals("Ann", ann.getSupportActionBar().getTitle());
        assertEquals(List.of("One", "Two"), titles(ann.songs));
        UnfoldActivity first = open(activity, 2, "First");
        assertEquals("First", first.getSupportActionBar().getTitle());
        assertEquals(List.of("One", "Three"), titles(first.songs));
        assertEquals(2, first.songListView.getCount());

        // Picks the first listed device before the tap; without a chosen device, a tap opens this
        // dialog instead of a screen, as the gallery test checks.
        activity.dialogList.performItemClick(null, 0, 0);
        // Position 1 in album First is Three, since its songs are One and Three.
        first.songListView.performItemClick(null, 1, 0);
        Intent intent = shadowOf(first).getNextStartedActivity();
        assertEquals(List.of("One", "Three"), titles(intent.<SongBean>getParcelableArrayListExtra("list_song")));
        // create() alone is enough to read the title the detail screen sets up.
        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, intent).create().get();
        assertEquals("Three", ((TextView) detail.findViewById(R.id.tv_detail_title)).getText().toString());
    }

    @Test
    public void songListsFollowNewLibraryData() {
        // Each round replaces both maps with a single song. All three lists must then show only
        // that round's song, so none may keep the previous round's data.
        MediaLibrary library = new MediaLibrary();
        for (String name : new String[] {"One", "Two"}) {
            HashMap<String, List<SongBean>> songs = new HashMap<>();
            songs.put(name, List.of(new SongBean(name, name, name, "/" + name, 1000)));
            library.setSongsByArtist(songs);
            library.setSongsByAlbum(songs);
            for (List<SongBean> list : List.of(library.getAllSongs(-1), library.getSongsByArtistGroup(-1), library.getSongsByAlbumGroup(-1))) {
                assertEquals(List.of(name), titles(list));
            }
        }
    }

    @Test
    public void aSecondScanWhileTheFirstRunsListsEachSongOnce() throws Exception {
        Host host = new Host();
        host.song("One", "Ann", "First", 1000);
        host.song("Two", "Bob", "First", 2000);
        MediaCache cache = new MediaCache(host.app);
        // Starts a second scan before the first ends. Both callbacks must run, and the library
        // must hold the two songs once each, not four.
        int[] done = {0};
        cache.loadSongs(result -> done[0]++);
        cache.loadSongs(result -> done[0]++);
        Host.until(() -> done[0] == 2);
        assertEquals(2, MediaLibrary.getInstance().getAllSongs(-1).size());
    }

    @Test
    public void drawerSwitchesBetweenGalleryAndAudioAgain() throws Exception {
        Host host = new Host();
        host.media("Camera", "a.png", new byte[] {1}, 10);
        host.song("One", "Ann", "First", 1000);
        CastActivity activity = Robolectric.buildActivity(CastActivity.class).setup().get();
        // Gallery, Audio, Gallery, Audio: each page's tabs are its own, not the last page's
        for (int entry : new int[] {1, 0, 1}) {
            drawer(activity, entry);
            // Gallery pages show their items in gv_gallery_albums and audio pages in lv_audio.
            int list = entry == 0 ? R.id.gv_gallery_albums : R.id.lv_audio;
            Host.until(() -> {
                View page = ((Fragment) tab(activity, 0)).getView();
                // Gallery expects 1 cell for its one photo; audio expects 2 rows for its one song,
                // one row beyond the songs again.
                return page != null && ((AbsListView) page.findViewById(list)).getCount() == (entry == 0 ? 1 : 2);
            });
        }
    }

    @Test
    public void noMusicShowsNoContent() throws Exception {
        // A Host with nothing added leaves the library empty.
        new Host();
        CastActivity activity = Robolectric.buildActivity(CastActivity.class).setup().get();
        drawer(activity, 1);
        Host.until(() -> tab(activity, 0) instanceof AudioFragment);
        // Tabs 1 and 2 are both AudioAlbumFragment pages, so their message view has the same id.
        int[] texts = {R.id.tv_audio_all, R.id.tv_audio_album, R.id.tv_audio_album};
        for (int i = 0; i < 3; i++) {
            Fragment page = (Fragment) tab(activity, i);
            int text = texts[i];
            // Each tab's message becomes visible only after the empty scan, so each one is waited
            // for before its text is read.
            Host.until(() -> page.getView() != null && page.getView().findViewById(text).getVisibility() == View.VISIBLE);
            assertEquals("There is no music content on this phone", ((TextView) page.getView().findViewById(text)).getText().toString());
        }
    }
}
