/*
 * Sets up three media files in two albums and one renderer through Host, starts CastActivity, and
 * prints what a user would see first. It waits until the gallery grid has items before reading
 * anything. The drawer rows and tab titles are joined with " | ", giving lines such as "Drawer:
 * Gallery | Audio | Get Premium | Settings". Choosing the cast action then opens deviceDialog, and
 * each of its rows is printed as its title followed by its description in brackets.
 */
package com.zalvezo.castx;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The README's start: the host (here Robolectric) starts CastActivity with a few photos and a video
 * in the MediaStore and a DLNA renderer on the network, then this prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Host host = new Host();
        // Each call names an album, a file name, its bytes and a number; the two Camera files and
        // one Holidays file give two albums.
        host.media("Camera", "beach.jpg", new byte[] {1}, 100);
        host.media("Camera", "sunset.jpg", new byte[] {2}, 200);
        host.media("Holidays", "boat.mp4", new byte[] {3}, 300);
        host.renderer("Living Room TV");

        CastActivity activity = Robolectric.buildActivity(CastActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_gallery_albums);
        // Host.until waits until the grid holds any item, so the count printed below is not read
        // from an empty grid.
        Host.until(() -> grid.getCount() > 0);

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.tl_custom)).getTitle());
        ListView menu = (ListView) activity.findViewById(R.id.lv_left_menu);
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView row = (TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.tv_item_content);
            // No separator goes before the first entry, so four entries give three " | "
            // separators.
            entries.append(i == 0 ? "" : " | ").append(row.getText());
        }
        System.out.println("Drawer: " + entries);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_cast);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.append(i == 0 ? "" : " | ").append(pager.getAdapter().getPageTitle(i));
        }
        System.out.println("Gallery tabs: " + tabs);
        System.out.println("Items in the grid: " + grid.getCount());

        // A RoboMenuItem with the cast action id drives the same handler a toolbar tap would, and
        // that handler fills activity.deviceDialog, which is read right after.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_cast_device));
        ListView devices = (ListView) activity.deviceDialog.findViewById(R.id.lv_dialog);
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            android.view.View row = devices.getAdapter().getView(i, null, devices);
            System.out.println("Device: " + ((TextView) row.findViewById(R.id.tv_dialog_route_title)).getText()
                    + " (" + ((TextView) row.findViewById(R.id.tv_dialog_route_des)).getText() + ")");
        }
    }
}
