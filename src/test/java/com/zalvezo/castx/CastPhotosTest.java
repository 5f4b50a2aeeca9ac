/*
 * Checks that, with one device connected, a tapped photo reaches a DLNA renderer or a Chromecast
 * as a watermarked URL on the phone's media server, that swiping casts the next photo, and that
 * the slideshow steps, wraps around and pauses. Each test gets a fresh Host, which resets the
 * app's singletons and the MediaStore rows. The test writes photos with date_added values that set
 * their order in the pager, adds a device, connects through the device dialog and opens the detail
 * screen from the All tab.
 */
package com.zalvezo.castx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.zalvezo.util.NetworkUtils;

import java.io.File;
import java.util.Arrays;

import org.fourthline.cling.support.model.TransportState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.CastReceiver;
import standin.DlnaRenderer;

/** Casting photos, paging through them, slideshow. */
@RunWith(RobolectricTestRunner.class)
public class CastPhotosTest {
    /**
     * Bytes written into every photo; the watermark checks pass only because the served body
     * differs from these.
     */
    private static final byte[] PHOTO = {1, 2, 3, 4};

    /**
     * JUnit builds a new instance per test, so each test starts from a freshly reset Host.
     */
    private final Host host = new Host();

    /**
     * Must declare Exception because the Host field initializer throws it.
     */
    public CastPhotosTest() throws Exception {
    }

    /** The address the non-premium user's device is sent: the file's path on the media server, watermarked. */
    private String url(File file) {
        return "http://127.0.0.1:" + NetworkUtils.getPort(host.app) + file.getPath() + "?watermark=show";
    }

    private CastActivity connected() {
        // Index 0 is the only device these tests register.
        CastActivity main = Robolectric.buildActivity(CastActivity.class).setup().get();
        Host.pick(main, 0);
        return main;
    }

    @Test
    public void tappedPhotoReachesRendererWatermarkedAndSwipingCastsTheNext() throws Exception {
        // Dates 20 and 10 put a at pager position 0 and b at 1, as the asserts below expect.
        File a = host.media("Camera", "a.jpg", PHOTO, 20);
        File b = host.media("Camera", "b.jpg", PHOTO, 10);
        DlnaRenderer tv = host.renderer("TV");
        GalleryDetailActivity detail = host.open(connected(), 1, 0);

        assertEquals(url(a), tv.getTransportURI());
        assertEquals(TransportState.PLAYING, tv.getTransportState());
        assertEquals(200, tv.getFetchStatusCode());
        assertEquals("image/jpeg", tv.getFetchContentType());
        // The served body must differ from the raw bytes, which shows a watermark was drawn.
        assertFalse("the server drew the watermark", Arrays.equals(PHOTO, tv.getFetchBody()));
        // runService returns the running CastService; a foreground notification shows casting went
        // through it.
        assertNotNull(shadowOf(host.runService()).getLastForegroundNotification());

        // Swiping alone must trigger the next cast; runService delivers the resulting service
        // intent.
        detail.imagePager.setCurrentItem(1);
        host.runService();
        assertEquals(url(b), tv.getTransportURI());
        assertEquals(200, tv.getFetchStatusCode());
    }

    @Test
    public void tappedPhotoReachesChromecastWatermarked() throws Exception {
        File a = host.media("Camera", "a.jpg", PHOTO, 20);
        CastReceiver den = host.chromecast("Den");
        host.open(connected(), 1, 0);

        assertEquals(url(a), den.getMediaInfo().getContentId());
        assertEquals(200, den.getFetchStatus());
        assertEquals("image/jpeg", den.getFetchContentType());
        assertFalse(Arrays.equals(PHOTO, den.getFetchBody()));
    }

    @Test
    public void slideshowMovesEveryTenSecondsWrapsAroundAndPauses() throws Exception {
        // Dates 30, 20 and 10 order the pager as a, b, c; opening at position 1 starts on b.
        File a = host.media("Camera", "a.jpg", PHOTO, 30);
        host.media("Camera", "b.jpg", PHOTO, 20);
        File c = host.media("Camera", "c.jpg", PHOTO, 10);
        DlnaRenderer tv = host.renderer("TV");
        GalleryDetailActivity detail = host.open(connected(), 1, 1);

        detail.playButton.performClick();
        // Ten seconds after play, b (1) moves to c (2); ten more wraps from the last item back to
        // a (0).
        host.later(10);
        assertEquals(2, detail.imagePager.getCurrentItem());
        assertEquals(url(c), tv.getTransportURI());
        host.later(10);
        assertEquals(0, detail.imagePager.getCurrentItem());
        assertEquals(url(a), tv.getTransportURI());

        detail.pauseButton.performClick();
        // After pause, a further ten seconds must leave the pager on a.
        host.later(10);
        assertEquals(0, detail.imagePager.getCurrentItem());
    }
}
