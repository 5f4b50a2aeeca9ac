/*
 * Checks the device dialog on the gallery and album screens: which devices it lists, that a tap on
 * media with no device connected opens it, that picking a DLNA renderer or a Chromecast connects
 * and then opens the tapped item, how a failed Chromecast launch is reported, and what happens
 * when devices leave the network. Devices come from Host, which adds renderers to the UPnP
 * registry and Chromecasts as MediaRouter routes. Connection and scanning finish on other threads,
 * so the tests wait with Host.until before asserting, and they read the resulting state through
 * CastManager.
 */
package com.zalvezo.castx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import standin.CastReceiver;
import standin.DlnaRenderer;

/** Finding devices (DLNA renderers, Chromecasts) in the device dialog and connecting to one. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    /**
     * Joins each row's title followed by ';', so one device gives "TV;" and an empty list gives
     * "".
     */
    private static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_dialog_route_title)).getText()).append(';');
        }
        return titles.toString();
    }

    private static CastManager manager() {
        // Only reads state the app has already set up; no context is passed.
        return CastManager.getInstance(null);
    }

    /** CastActivity with its gallery scanned. */
    private static ActivityController<CastActivity> gallery() {
        ActivityController<CastActivity> controller = Robolectric.buildActivity(CastActivity.class).setup();
        GridView grid = (GridView) controller.get().findViewById(R.id.gv_gallery_albums);
        // Waits until the scan lists one album, the Camera folder.
        Host.until(() -> grid.getCount() == 1);
        return controller;
    }

    @Test
    public void tappedPhotoWithoutDeviceOpensDialogAndOpensAfterPickingRenderer() throws Exception {
        Host host = new Host();
        host.media("Camera", "a.jpg", new byte[] {1}, 10);
        DlnaRenderer tv = host.renderer("Living Room TV");
        CastActivity activity = gallery().get();

        ((GridView) activity.findViewById(R.id.gv_gallery_albums)).performItemClick(null, 0, 0);
        // No device is connected yet, so the tap opens the dialog instead of the detail screen.
        assertTrue(activity.deviceDialog.isShowing());
        ListView list = activity.dialogList;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Living Room TV;", titles(list));

        list.performItemClick(null, 0, 0);
        // Connecting is asynchronous; the detail screen starts only once it succeeds.
        Host.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("Connected", ShadowToast.getTextOfLatestToast());
        PlaybackState current = manager().getCurrentDevice();
        assertEquals(PlaybackState.TYPE_DLNA, current.getType());
        assertEquals(tv, current.getDevice().getDevice());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The intent carries the tapped photo's position.
        assertEquals(0, opened.getIntExtra("position", -1));
    }

    @Test
    public void tappedAlbumPhotoWithoutDeviceOpensAfterConnectingChromecast() throws Exception {
        Host host = new Host();
        host.media("Camera", "a.jpg", new byte[] {1}, 10);
        CastReceiver chromecast = host.chromecast("Kitchen");
        gallery().pause();
        // type_data 4 with folder Camera opens that folder on the album screen.
        Intent album = new Intent().putExtra("type_data", 4).putExtra("folder_name", "Camera");
        UnfoldActivity activity = Robolectric.buildActivity(UnfoldActivity.class, album).setup().get();

        activity.gridView.performItemClick(null, 0, 0);
        assertTrue(activity.deviceDialog.isShowing());
        assertEquals("Kitchen;", titles(activity.deviceListView));

        activity.deviceListView.performItemClick(null, 0, 0);
        // The connecting dialog stays up until the Chromecast answers, then closes.
        assertTrue(activity.connectingDialog.isShowing());
        Host.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("Connected", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.connectingDialog.isShowing());
        PlaybackState current = manager().getCurrentDevice();
        assertEquals(PlaybackState.TYPE_CAST, current.getType());
        assertEquals("route-Kitchen", current.getRoute().getId());
        // The receiver was asked to launch the app whose id is in the app's resources.
        assertEquals(activity.getString(R.string.app_id), chromecast.getApplicationId());
        assertEquals(GalleryDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chromecastThatCannotLaunchTheAppShowsFailureAndConnectsNothing() throws Exception {
        Host host = new Host();
        // The only device refuses to launch the app, so connecting must fail.
        host.chromecast("Kitchen").setAppAvailable(false);
        CastActivity activity = Robolectric.buildActivity(CastActivity.class).setup().get();

        // Opens the dialog from the menu without tapping any media.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_cast_device));
        activity.dialogList.performItemClick(null, 0, 0);
        Host.until(() -> !activity.connectingDialog.isShowing());
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
        assertNull(manager().getCurrentDevice());
        // A failed launch leaves neither a current device nor an API client behind.
        assertNull(manager().getApiClient());
    }

    @Test
    public void onlyRenderersWithAVTransportAreListedAndRemovedDevicesLeaveBothDialogs() throws Exception {
        Host host = new Host();
        host.media("Camera", "a.jpg", new byte[] {1}, 10);
        DlnaRenderer tv = host.renderer("TV");
        // A device with only RenderingControl and no AVTransport must not be listed.
        host.upnp.getRegistry().addDevice(new RemoteDevice("uuid:lamp", "Lamp", new Service(new UDAServiceId("RenderingControl"))));
        host.chromecast("Kitchen");
        CastActivity main = gallery().get();
        Intent album = new Intent().putExtra("type_data", 4).putExtra("folder_name", "Camera");
        UnfoldActivity unfold = Robolectric.buildActivity(UnfoldActivity.class, album).setup().get();
        // Waits until the album screen also sees both devices, so both lists are complete.
        Host.until(() -> unfold.devices.size() == 2);
        assertEquals("Kitchen;TV;", titles(main.dialogList));
        assertEquals("Kitchen;TV;", titles(unfold.deviceListView));

        // Index 1 is TV, since Kitchen is listed first.
        main.dialogList.performItemClick(null, 1, 0);
        host.upnp.getRegistry().removeDevice(tv);
        // Removes Kitchen's route, the first device in the main dialog's list.
        MediaRouter.getInstance(main).removeRoute(main.devices.get(0).getRoute());
        Host.until(() -> unfold.devices.isEmpty());
        // The current state stays but loses its device once the connected renderer leaves.
        assertNull(manager().getCurrentDevice().getDevice());
        // With both devices gone, each dialog shows its progress view again.
        for (View progress : new View[] {main.dialogProgress, unfold.deviceProgress}) {
            assertEquals(View.VISIBLE, progress.getVisibility());
        }
        assertEquals("", titles(main.dialogList));
    }
}
