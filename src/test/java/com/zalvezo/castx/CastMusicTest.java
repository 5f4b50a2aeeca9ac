/*
 * Casts songs of an album to a DLNA renderer or a Chromecast receiver under Robolectric. The tests
 * check what the device gets, the service's notification title, wrap-around to the next song,
 * paging of the detail screen and pausing for phone calls. Each test sets CastManager's current
 * device first, then tapSong scans the library, opens album First, taps a song, builds the detail
 * screen and runs the CastService start it requests. The device side is then driven by setting its
 * transport or player state and running the main looper.
 */
package com.zalvezo.castx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED;
import static android.telephony.TelephonyManager.CALL_STATE_IDLE;
import static android.telephony.TelephonyManager.CALL_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.CALL_STATE_RINGING;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;
import com.zalvezo.castx.data.RemoteDevice2;
import com.zalvezo.castx.image.MediaCache;

import java.time.Duration;

import org.fourthline.cling.support.model.TransportState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import standin.CastReceiver;
import standin.DlnaRenderer;

@RunWith(RobolectricTestRunner.class)
public class CastMusicTest {
    private final Host host;
    private GalleryDetailActivity detail;

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh Host with these two
     * songs, One at 65000 and Two at 3725000.
     */
    public CastMusicTest() throws Exception {
        host = new Host();
        host.song("One", "Ann", "First", 65000);
        host.song("Two", "Ann", "First", 3725000);
    }

    /** Taps the song in the album's list; runs the service intent that the detail screen sends. */
    private ServiceController<CastService> tapSong(int position) {
        boolean[] scanned = {false};
        // The library is scanned and waited on first, so the album screen finds its songs.
        new MediaCache(host.app).loadSongs(result -> scanned[0] = true);
        Host.until(() -> scanned[0]);
        // Opens UnfoldActivity on album First directly, with the extras its album grid would send.
        Intent album = new Intent(host.app, UnfoldActivity.class).putExtra("type_data", 3).putExtra("folder_name", "First");
        UnfoldActivity unfold = Robolectric.buildActivity(UnfoldActivity.class, album).setup().get();
        ((ListView) unfold.findViewById(R.id.lv_unfold)).performItemClick(null, position, 0);
        // Clears the services started so far, so the next one recorded is the start the detail
        // screen sends.
        shadowOf(host.app).clearStartedServices();
        detail = Robolectric.buildActivity(GalleryDetailActivity.class, shadowOf(unfold).getNextStartedActivity()).setup().get();
        // Builds that service from the recorded Intent and runs onStartCommand with flags 0 and
        // start id 1.
        return Robolectric.buildService(CastService.class, shadowOf(host.app).getNextStartedService()).create().startCommand(0, 1);
    }

    private CastReceiver chromecast() {
        CastReceiver tv = host.chromecast("Den");
        // CastManager is connected to the receiver Den, and the current playback is marked
        // TYPE_CAST before any song is tapped.
        CastManager.getInstance(host.app).setCastDevice(tv.getDevice());
        CastManager.getInstance(host.app).connect(null);
        PlaybackState state = new PlaybackState();
        state.setType(PlaybackState.TYPE_CAST);
        CastManager.getInstance(host.app).setCurrentDevice(state);
        return tv;
    }

    private static String title(ServiceController<CastService> service) {
        // The foreground notification's title names the song now playing.
        return shadowOf(service.get()).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private void call(String action, int callState) {
        // Sets the call state that TelephonyManager reports, sends the broadcast, then runs the
        // main looper so receivers act before the asserts.
        shadowOf(host.app.getSystemService(TelephonyManager.class)).setCallState(callState);
        host.app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rendererPlaysTheSongWithDidlAndTheNextWrapsAround() {
        DlnaRenderer tv = host.renderer("TV");
        PlaybackState state = new PlaybackState();
        state.setType(PlaybackState.TYPE_DLNA);
        state.setDevice(new RemoteDevice2(tv));
        CastManager.getInstance(host.app).setUpnpService(host.upnp);
        CastManager.getInstance(host.app).setCurrentDevice(state);

        ServiceController<CastService> service = tapSong(1);

        // The song is served under its path with watermark=show. MediaServer watermarks only image
        // types, so the mp3 is sent unchanged.
        assertTrue(tv.getTransportURI().endsWith("/Music/Two.mp3?watermark=show"));
        assertEquals(TransportState.PLAYING, tv.getTransportState());
        // The renderer fetched the URL and got 200 with audio/mpeg, the MimeUtils type for mp3.
        assertEquals(200, tv.getFetchStatusCode());
        assertEquals("audio/mpeg", tv.getFetchContentType());
        String didl = tv.getTransportURIMetaData();
        for (String part : new String[] {"<dc:title>Two</dc:title>", "<upnp:artist role=\"Performer\">Ann</upnp:artist>",
                "<upnp:album>First</upnp:album>"}) {
            assertTrue(didl, didl.contains(part));
        }
        assertEquals("Two", title(service));

        // Two is last, so stopping it moves to One, and stopping One wraps back to Two. Durations:
        // 65000 ms is 0:01:05, and 3725000 ms is 1 h 2 min 5 s, or 1:02:05.
        for (String[] next : new String[][] {{"One", "0:01:05"}, {"Two", "1:02:05"}}) {
            tv.setTransportState(TransportState.STOPPED);
            // Lets one second of delayed main-looper work run, so the service sees the stop and
            // loads the next song.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(tv.getTransportURI().endsWith("/Music/" + next[0] + ".mp3?watermark=show"));
            assertTrue(tv.getTransportURIMetaData().contains("<dc:title>" + next[0] + "</dc:title>"));
            assertTrue(tv.getTransportURIMetaData().contains("duration=\"" + next[1] + "\""));
            assertEquals(TransportState.PLAYING, tv.getTransportState());
            assertEquals(next[0], title(service));
        }
    }

    @Test
    public void chromecastGetsMusicInfoAndTheNextSongWrapsAround() {
        CastReceiver tv = chromecast();
        ServiceController<CastService> service = tapSong(1);

        MediaInfo info = tv.getMediaInfo();
        assertTrue(info.getContentId().endsWith("/Music/Two.mp3?watermark=show"));
        assertEquals("audio/mpeg", info.getContentType());
        assertEquals(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK, info.getMetadata().getMediaType());
        assertEquals("Two", info.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals("Ann", info.getMetadata().getString(MediaMetadata.KEY_ARTIST));
        assertEquals(200, tv.getFetchStatus());

        // Player state 1 is MediaStatus.PLAYER_STATE_IDLE and ends Two; the next is One, and state
        // 2 (PLAYER_STATE_PLAYING) shows it started.
        tv.setPlayerState(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(tv.getMediaInfo().getContentId().endsWith("/Music/One.mp3?watermark=show"));
        assertEquals(2, tv.getPlayerState());
        assertEquals("One", title(service));
    }

    @Test
    public void lastSongEndingAfterTheReceiverAppReportedReadyPagesTheDetailScreenToTheFirst() {
        CastReceiver tv = chromecast();
        tapSong(1);
        // what CastService's AppStatusReceiver sends when the receiver app reports "Ready To Cast"
        host.app.sendBroadcast(new Intent("com.zalvezo.castx.ServiceReceiver.status").putExtra("action", 7).putExtra("position", 1));
        shadowOf(Looper.getMainLooper()).idle();

        tv.setPlayerState(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(tv.getMediaInfo().getContentId().endsWith("/Music/One.mp3?watermark=show"));
        // Wrapping from the last song to One pages the detail screen back to page 0.
        assertEquals(0, detail.imagePager.getCurrentItem());
    }

    @Test
    public void callPausesTheCastSongAndItsEndResumesItWhenTheSettingIsOn() {
        CastReceiver tv = chromecast();
        tapSong(0);
        // State 2 is MediaStatus.PLAYER_STATE_PLAYING: the tapped song started.
        assertEquals(2, tv.getPlayerState());

        call(ACTION_PHONE_STATE_CHANGED, CALL_STATE_RINGING);
        assertEquals("setting off: the call is ignored", 2, tv.getPlayerState());
        call(ACTION_PHONE_STATE_CHANGED, CALL_STATE_IDLE);

        // commit() writes at once, so the receiver sees the setting on the next broadcast.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putBoolean("pause_on_call_checkbox", true).commit();
        call(ACTION_PHONE_STATE_CHANGED, CALL_STATE_RINGING);
        // Ringing pauses (3), off-hook keeps it paused, and idle resumes playing (2).
        assertEquals(3, tv.getPlayerState());
        call(ACTION_PHONE_STATE_CHANGED, CALL_STATE_OFFHOOK);
        assertEquals(3, tv.getPlayerState());
        call(ACTION_PHONE_STATE_CHANGED, CALL_STATE_IDLE);
        assertEquals(2, tv.getPlayerState());

        // An outgoing call pauses at once, before the call state changes; going off-hook and then
        // idle resumes it.
        call(Intent.ACTION_NEW_OUTGOING_CALL, CALL_STATE_IDLE);
        assertEquals(3, tv.getPlayerState());
        call(ACTION_PHONE_STATE_CHANGED, CALL_STATE_OFFHOOK);
        call(ACTION_PHONE_STATE_CHANGED, CALL_STATE_IDLE);
        assertEquals(2, tv.getPlayerState());

        tv.setPlayerState(3); // paused on the TV: a call's end does not start it
        call(ACTION_PHONE_STATE_CHANGED, CALL_STATE_RINGING);
        call(ACTION_PHONE_STATE_CHANGED, CALL_STATE_IDLE);
        assertEquals(3, tv.getPlayerState());
    }
}
