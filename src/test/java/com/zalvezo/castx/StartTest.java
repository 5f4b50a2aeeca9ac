/*
 * Starts CastActivity with two media items and one renderer, then checks the toolbar title, the
 * four drawer entries, the first gallery tab and the single device found. It then destroys the
 * activity through its controller to check that the UPnP service connection is released.
 */
package com.zalvezo.castx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensWithToolbarDrawerAndGallery() throws Exception {
        Host host = new Host();
        host.media("Camera", "a.jpg", new byte[] {1}, 10);
        host.media("Camera", "b.mp4", new byte[] {2}, 20);
        host.renderer("Living Room TV");

        ActivityController<CastActivity> controller = Robolectric.buildActivity(CastActivity.class).setup();
        CastActivity activity = controller.get();
        // Waits for exactly 2 grid items, one for each media call above.
        Host.until(() -> ((GridView) activity.findViewById(R.id.gv_gallery_albums)).getCount() == 2);

        assertEquals("CastX", ((Toolbar) activity.findViewById(R.id.tl_custom)).getTitle());
        ListView menu = (ListView) activity.findViewById(R.id.lv_left_menu);
        assertEquals(4, menu.getAdapter().getCount());
        String[] entries = {"Gallery", "Audio", "Get Premium", "Settings"};
        for (int i = 0; i < entries.length; i++) {
            TextView row = menu.getAdapter().getView(i, null, menu).findViewById(R.id.tv_item_content);
            assertEquals(entries[i], row.getText().toString());
        }
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_cast);
        assertEquals("All", pager.getAdapter().getPageTitle(0));
        // One renderer was added, so exactly one device is expected.
        assertEquals(1, activity.devices.size());
        // Only the start of the device's string form is compared with the renderer name given to
        // Host.
        assertTrue(activity.devices.get(0).getDevice().toString().startsWith("Living Room TV"));

        controller.destroy();
        // After destroy, the application must hold no bound service connections.
        assertTrue("the UPnP service is unbound", shadowOf(host.app).getBoundServiceConnections().isEmpty());
    }
}
