/*
 * Drives the gallery pages of the main screen under Robolectric. A Host puts photos and videos
 * into dated folders, and CastActivity opens on the gallery with three tabs. The tests check each
 * tab's order and grouping, opening a folder or an item, and the empty state. The helpers read tab
 * fragments from the pager's adapter, name each MediaEntry by its file, and fetch a tab's grid.
 */
package com.zalvezo.castx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvezo.castx.data.MediaEntry;
import com.zalvezo.castx.data.TitledFragmentPagerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowsePhotosAndVideosTest {

    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A real 4x4 PNG, so decoding the photos succeeds; the videos get single bytes, since only
        // their names and counts are checked.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static GalleryFragment2 tab(CastActivity activity, int i) {
        return (GalleryFragment2) ((TitledFragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp_cast)).getAdapter()).getItem(i);
    }

    static List<String> names(List<MediaEntry> items) {
        List<String> names = new ArrayList<>();
        for (MediaEntry e : items) {
            // An entry of type 4 is named from getImage and any other from getVideo. Only the file
            // name is kept, so folders don't appear in the compared lists.
            names.add(new File(e.getType() == 4 ? e.getImage().getPath() : e.getVideo().getPath()).getName());
        }
        return names;
    }

    static GridView grid(GalleryFragment2 tab) {
        return (GridView) tab.getView().findViewById(R.id.gv_gallery_albums);
    }

    @Test
    public void tabsListTheMediaAndOpenAFolderOrTheTappedItem() throws Exception {
        Host host = new Host();
        host.media("Movies", "e.mp4", new byte[] {5}, 5);
        host.media("Camera", "a.png", png(), 10);
        host.media("Trips", "c.png", png(), 20);
        host.media("Camera", "b.png", png(), 30);
        host.media("Trips", "d.mp4", new byte[] {4}, 30);
        host.renderer("TV");
        CastActivity activity = Robolectric.buildActivity(CastActivity.class).setup().get();
        // Waits for all five items and the one renderer; the lists and the device load in the
        // background.
        Host.until(() -> grid(tab(activity, 0)).getCount() == 5 && activity.devices.size() == 1);

        // newest first, equal dates by path
        assertEquals(List.of("b.png", "d.mp4", "c.png", "a.png", "e.mp4"), names(tab(activity, 0).items));
        // one cover per folder, the newest; photos and videos of a folder are apart
        assertEquals(List.of("b.png", "d.mp4", "c.png", "e.mp4"), names(tab(activity, 1).items));
        assertEquals(List.of("d.mp4", "e.mp4"), names(tab(activity, 2).items));
        // Four cells ordered by their cover's date: Camera's photos (b, 30), Trips' videos (d,
        // 30), Trips' photos (c, 20) and Movies' videos (e, 5).
        assertEquals(4, grid(tab(activity, 1)).getCount());
        assertEquals(2, grid(tab(activity, 2)).getCount());

        // Position 2 is the Trips photos cell, so the folder opens with c.png only, without Trips'
        // video.
        grid(tab(activity, 1)).performItemClick(null, 2, 0);
        UnfoldActivity trips = Robolectric.buildActivity(UnfoldActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Trips", trips.getSupportActionBar().getTitle());
        assertEquals(1, trips.gridView.getCount());
        // Position 0 is Camera, holding a.png and b.png.
        grid(tab(activity, 1)).performItemClick(null, 0, 0);
        UnfoldActivity camera = Robolectric.buildActivity(UnfoldActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Camera", camera.getSupportActionBar().getTitle());
        assertEquals(2, camera.gridView.getCount());
        // The second cell's image shows up only after layout and decoding, so the wait polls until
        // it is a BitmapDrawable.
        Host.until(() -> camera.gridView.getChildCount() == 2
                && ((ImageView) camera.gridView.getChildAt(1).findViewById(R.id.iv_grid_view_vedio)).getDrawable() instanceof BitmapDrawable);

        // With no device chosen yet, tapping an item shows the device dialog and starts no
        // activity.
        grid(tab(activity, 0)).performItemClick(null, 2, 0);
        assertTrue(activity.deviceDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.dialogList.performItemClick(null, 0, 0);
        // Each pair is {tab, position}: tab 0 position 2 is c.png and tab 2 position 1 is e.mp4,
        // as the expected titles show.
        int[][] taps = {{0, 2}, {2, 1}};
        String[] opened = {"c.png", "e.mp4"};
        for (int i = 0; i < taps.length; i++) {
            grid(tab(activity, taps[i][0])).performItemClick(null, taps[i][1], 0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, intent).create().get();
            assertEquals(opened[i], ((TextView) detail.findViewById(R.id.tv_detail_title)).getText().toString());
        }
    }

    @Test
    public void newestFirstWhenDatesAreInMillisecondsAMonthApart() throws Exception {
        Host host = new Host();
        // Dates in milliseconds lie far above the int range of about 2.1 billion. The order must
        // therefore compare them as long values and still put new.png first.
        host.media("Camera", "old.png", png(), 1_600_000_000_000L);
        host.media("Camera", "new.png", png(), 1_603_000_000_000L);
        CastActivity activity = Robolectric.buildActivity(CastActivity.class).setup().get();
        Host.until(() -> grid(tab(activity, 0)).getCount() == 2);
        assertEquals(List.of("new.png", "old.png"), names(tab(activity, 0).items));
    }

    @Test
    public void photosWithUpperCaseExtensionsAreListed() throws Exception {
        Host host = new Host();
        // An upper-case .JPG must still be listed; the test only waits for its one cell.
        host.media("Camera", "IMG_0001.JPG", png(), 10);
        CastActivity activity = Robolectric.buildActivity(CastActivity.class).setup().get();
        Host.until(() -> grid(tab(activity, 0)).getCount() == 1);
    }

    @Test
    public void emptyGalleryShowsNoContent() throws Exception {
        new Host();
        CastActivity activity = Robolectric.buildActivity(CastActivity.class).setup().get();
        // Waits for tab 2's message, then checks all three tabs.
        Host.until(() -> tab(activity, 2).getView().findViewById(R.id.tv_gallery).getVisibility() == View.VISIBLE);
        // Tabs 0 and 1 hold photos and videos and tab 2 only videos, so the message names the kind
        // of media missing.
        String[] kinds = {"photo and video", "photo and video", "video"};
        for (int i = 0; i < 3; i++) {
            TextView text = (TextView) tab(activity, i).getView().findViewById(R.id.tv_gallery);
            assertEquals(View.VISIBLE, text.getVisibility());
            assertEquals("There is no " + kinds[i] + " content on this phone", text.getText().toString());
            assertEquals(0, grid(tab(activity, i)).getCount());
        }
    }
}
