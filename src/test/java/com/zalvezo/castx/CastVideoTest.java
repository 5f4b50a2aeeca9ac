/*
 * Checks video casting on a DLNA renderer and on a Chromecast: play, pause, resume, seek and stop
 * from the detail screen, controls reset when the video ends, volume keys and notification
 * actions. The helpers share the main and detail fields that openVideo or a test body sets, and
 * each helper ends with runService so the intents the app starts reach CastService before the
 * asserts. Unlike photos, video bytes arrive unchanged even with the watermark query, and a video
 * that has a thumbnail is first cast as its thumbnail and only becomes the video once tapped.
 */
package com.zalvezo.castx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.UDAServiceId;
import org.fourthline.cling.support.model.TransportState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.CastReceiver;
import standin.DlnaRenderer;

/** Casting a video and controlling it; volume keys; notification controls. */
@RunWith(RobolectricTestRunner.class)
public class CastVideoTest {
    /**
     * Videos are served unwatermarked, so the fetched body is compared with these bytes exactly.
     */
    private static final byte[] VIDEO = {6, 7, 8, 9};
    /**
     * Only ACTION_DOWN events are sent; one dispatch counts as one volume step.
     */
    private static final KeyEvent UP = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
    private static final KeyEvent DOWN = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);

    private final Host host = new Host();
    /**
     * Set by openVideo or by a test body; press, seekTo and tapNotification need them set first.
     */
    private CastActivity main;
    private GalleryDetailActivity detail;

    /**
     * Must declare Exception because the Host field initializer throws it.
     */
    public CastVideoTest() throws Exception {
    }

    /** v.mp4 (1:02:05 long, with a thumbnail) opened from the Video tab with the only device connected; its view. */
    private View openVideo() throws Exception {
        host.thumbnail(host.media("Camera", "v.mp4", VIDEO, 10), new byte[] {5});
        // Replaces the 65000 ms default: 3725000 ms is 3725 s, i.e. 62 min 5 s, shown as 1:02:05.
        Host.VIDEOS.get(0).put("duration", 3725000);
        main = Robolectric.buildActivity(CastActivity.class).setup().get();
        Host.pick(main, 0);
        // Tab 2 is Video; position 0 is v.mp4, and the thumbnail is cast as the page opens.
        detail = host.open(main, 2, 0);
        // The tap target on the pager's first page, looked up by view id 0.
        return detail.imagePager.findViewById(0).findViewById(R.id.iv_grid_view_vedio);
    }

    /**
     * The key goes through the given activity, so a test can check that both the main and the
     * detail screen handle volume.
     */
    private void press(Activity activity, KeyEvent key, int times) {
        for (int i = 0; i < times; i++) {
            activity.dispatchKeyEvent(key);
        }
        host.runService();
    }

    /**
     * Replays a drag in the order start, set progress in ms, stop, so the listener sees a full
     * gesture rather than a bare progress change.
     */
    private void seekTo(int ms) {
        SeekBar.OnSeekBarChangeListener drag = shadowOf(detail.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(detail.seekBar);
        detail.seekBar.setProgress(ms);
        drag.onStopTrackingTouch(detail.seekBar);
        host.runService();
    }

    /**
     * Sends every action of the last foreground notification whose title matches; with no match
     * nothing is sent. The final runService delivers the resulting intent.
     */
    private void tapNotification(String title) throws Exception {
        for (Notification.Action action : shadowOf(host.runService()).getLastForegroundNotification().actions) {
            if (action.title.toString().equals(title)) {
                action.actionIntent.send();
            }
        }
        host.runService();
    }

    @Test
    public void videoPlaysPausesResumesSeeksAndStopsOnRenderer() throws Exception {
        DlnaRenderer tv = host.renderer("TV");
        View video = openVideo();
        video.performClick();
        host.runService();
        // The renderer now reports 5 s; later(1) lets the app's delayed work read it, giving 5000
        // ms on the seek bar and "00:05".
        tv.setPositionSeconds(5);
        host.later(1);
        // Tapping switched the cast from the thumbnail to the video file itself.
        assertTrue(tv.getTransportURI().endsWith("/v.mp4?watermark=show"));
        assertEquals("video/mp4", tv.getFetchContentType());
        assertArrayEquals(VIDEO, tv.getFetchBody());
        assertEquals(5000, detail.seekBar.getProgress());
        assertEquals("00:05", detail.seekPreText.getText().toString());
        assertEquals(View.VISIBLE, detail.videoGridLayout.getVisibility());

        // A second tap pauses and a third resumes, so the same view toggles.
        video.performClick();
        host.runService();
        assertEquals(TransportState.PAUSED_PLAYBACK, tv.getTransportState());
        video.performClick();
        host.runService();
        assertEquals(TransportState.PLAYING, tv.getTransportState());

        seekTo(3725000);
        // The seek bar is in ms and the renderer in seconds: 3725000 ms becomes 3725 s.
        assertEquals("sought to 1:02:05", 3725, tv.getPositionSeconds());

        detail.stopButton.performClick();
        host.runService();
        assertEquals(TransportState.STOPPED, tv.getTransportState());
        // Stop also closes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void endOfVideoResetsControlsAndShowsTheThumbnailAgain() throws Exception {
        DlnaRenderer tv = host.renderer("TV");
        // old.mp4 (date 5) is older than v.mp4 (date 10), so on the Video tab v is at 0 and old at
        // 1.
        host.thumbnail(host.media("Camera", "old.mp4", new byte[] {4, 3}, 5), new byte[] {2});
        openVideo();
        detail.imagePager.setCurrentItem(1);
        host.runService();
        detail.imagePager.findViewById(1).findViewById(R.id.iv_grid_view_vedio).performClick();
        host.later(1);
        assertEquals(View.VISIBLE, detail.videoGridLayout.getVisibility());
        // The renderer reporting STOPPED counts as the end of the video: controls hide, the seek
        // bar goes to 0 and the thumbnail is cast again.
        tv.setTransportState(TransportState.STOPPED);
        host.later(1);
        assertEquals(View.GONE, detail.videoGridLayout.getVisibility());
        assertEquals(0, detail.seekBar.getProgress());
        assertTrue(tv.getTransportURI().endsWith("/old.mp4.jpg?watermark=show"));

        // Swiping back and tapping must start the other video, not resend the ended one.
        detail.imagePager.setCurrentItem(0);
        host.runService();
        detail.imagePager.findViewById(0).findViewById(R.id.iv_grid_view_vedio).performClick();
        host.runService();
        assertTrue("the video before the ended one plays", tv.getTransportURI().endsWith("/v.mp4?watermark=show"));
        assertEquals(200, tv.getFetchStatusCode());
        assertEquals("video/mp4", tv.getFetchContentType());
        assertArrayEquals(VIDEO, tv.getFetchBody());
        assertEquals(TransportState.PLAYING, tv.getTransportState());
    }

    @Test
    public void videoWithoutThumbnailIsSentItselfWhenOpened() throws Exception {
        DlnaRenderer tv = host.renderer("TV");
        host.media("Camera", "raw.mp4", VIDEO, 10);
        main = Robolectric.buildActivity(CastActivity.class).setup().get();
        Host.pick(main, 0);
        host.open(main, 2, 0);
        assertTrue(tv.getTransportURI().endsWith("/raw.mp4?watermark=show"));
        assertEquals(200, tv.getFetchStatusCode());
        assertArrayEquals(VIDEO, tv.getFetchBody());
    }

    @Test
    public void volumeKeysStepRendererVolumeByTenUpToHundred() throws Exception {
        DlnaRenderer tv = host.renderer("TV");
        openVideo();
        // One step gives 60, so the app read 50 before the step.
        press(main, UP, 1);
        assertEquals(60, tv.getVolume());
        ActionInvocation remote = new ActionInvocation(tv.findService(new UDAServiceId("RenderingControl")), "SetVolume");
        remote.setInput("DesiredVolume", 95);
        // Changes the volume behind the app's back; the next step gives 100, not 70, so the app
        // reads the renderer's volume (95) and caps 105 at 100.
        tv.invoke(remote); // the TV's own remote control
        press(detail, UP, 1);
        assertEquals(100, tv.getVolume());
        // Down from 100 by one step of 10.
        press(detail, DOWN, 1);
        assertEquals(90, tv.getVolume());
    }

    @Test
    public void notificationPausePlayAndStopActOnRenderer() throws Exception {
        DlnaRenderer tv = host.renderer("TV");
        // Tapping the video starts playback, which is what posts the notification with its
        // actions.
        openVideo().performClick();
        tapNotification("Pause");
        assertEquals(TransportState.PAUSED_PLAYBACK, tv.getTransportState());
        tapNotification("Play");
        assertEquals(TransportState.PLAYING, tv.getTransportState());
        tapNotification("Stop");
        assertEquals(TransportState.STOPPED, tv.getTransportState());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void videoPlaysPausesResumesAndSeeksOnChromecast() throws Exception {
        CastReceiver den = host.chromecast("Den");
        View video = openVideo();
        // Here the replay button starts playback instead of a tap on the video.
        detail.replayButton.performClick();
        host.runService();
        assertTrue(den.getMediaInfo().getContentId().endsWith("/v.mp4?watermark=show"));
        assertEquals(200, den.getFetchStatus());
        assertArrayEquals(VIDEO, den.getFetchBody());
        video.performClick();
        host.runService();
        // The receiver's player state after pausing (3) and after resuming (2).
        assertEquals(3, den.getPlayerState());
        video.performClick();
        host.runService();
        assertEquals(2, den.getPlayerState());
        seekTo(3725000);
        // Chromecast position is kept in ms, unlike the renderer's seconds.
        assertEquals(3725000, den.getPositionMs());

        detail.stopButton.performClick();
        host.runService();
        // Stopping ends the receiver session and leaves the player state at 1.
        assertNull("the receiver app closed", den.getSessionId());
        assertEquals(1, den.getPlayerState());
    }

    @Test
    public void chromecastTakesNotificationPausePlayAndVolumeDownStopsAtZero() throws Exception {
        CastReceiver den = host.chromecast("Den");
        openVideo();
        detail.replayButton.performClick();
        tapNotification("Pause");
        assertEquals(3, den.getPlayerState());
        tapNotification("Play");
        assertEquals(2, den.getPlayerState());

        // Six down steps of 0.1 from 0.5 would reach -0.1; the volume is held at 0.
        press(main, DOWN, 6);
        assertEquals("0.5 less 0.6 is held at 0", 0.0, den.getVolume(), 0.0);
    }

    @Test
    public void videoAlbumPlaysItsVideosAndSwipesWithinTheFolder() throws Exception {
        // The folder holds one photo and two videos; the photo is newest but must be skipped.
        DlnaRenderer tv = host.renderer("TV");
        host.media("Camera", "photo.jpg", new byte[] {1}, 30);
        host.thumbnail(host.media("Camera", "new.mp4", VIDEO, 20), new byte[] {2});
        host.thumbnail(host.media("Camera", "old.mp4", VIDEO, 10), new byte[] {3});
        main = Robolectric.buildActivity(CastActivity.class).setup().get();
        Host.pick(main, 0);
        // type_data 1 with folder Camera opens the folder's videos, so item 0 is new.mp4 and its
        // thumbnail is cast first.
        UnfoldActivity album = Robolectric.buildActivity(UnfoldActivity.class, new android.content.Intent()
                .putExtra("type_data", 1).putExtra("folder_name", "Camera")).setup().get();
        album.gridView.performItemClick(null, 0, 0);
        // Starts the detail screen from the intent the album screen fired.
        detail = Robolectric.buildActivity(GalleryDetailActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        host.runService();
        assertTrue(tv.getTransportURI().endsWith("/new.mp4.jpg?watermark=show"));

        detail.imagePager.findViewById(0).findViewById(R.id.iv_grid_view_vedio).performClick();
        host.runService();
        assertTrue(tv.getTransportURI().endsWith("/new.mp4?watermark=show"));
        detail.imagePager.setCurrentItem(1);
        host.runService();
        // Position 1 is old.mp4, showing the pager holds only the folder's videos.
        assertTrue("the folder's next video, not the photo", tv.getTransportURI().endsWith("/old.mp4.jpg?watermark=show"));
    }
}
