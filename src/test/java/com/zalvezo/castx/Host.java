/*
 * Gives tests a controlled Android host for the app: a MediaStore built from files written here, a
 * loopback Wi-Fi address, a bound UPnP service whose registry tests fill with renderers, and
 * MediaRouter routes for Chromecasts. The constructor clears the app's singletons, the router, the
 * receivers and the static row lists, so each Host starts empty. media, thumbnail and song write
 * files under DCIM and add rows that MediaStoreProvider returns. runService, later and until drive
 * the main looper and deliver started CastService intents, which is how app work reaches the
 * devices between a test's actions and its asserts.
 */
package com.zalvezo.castx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.media.MediaRouter;
import android.widget.GridView;

import com.google.android.gms.cast.CastDevice;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.MediaLibrary;
import com.zalvezo.castx.data.PlaybackStateManager;
import com.zalvezo.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.CastReceiver;
import standin.DlnaRenderer;

/**
 * What the host gives the app in tests and in the start example: a MediaStore that lists the files
 * made here, the Wi-Fi address on this machine's loopback, Android's binding of the UPnP service,
 * and the devices on the network.
 */
final class Host {
    /**
     * Static because Robolectric creates MediaStoreProvider itself and the provider can only read
     * shared lists; the constructor clears them.
     */
    static final List<Map<String, Object>> IMAGES = new ArrayList<>();
    static final List<Map<String, Object>> VIDEOS = new ArrayList<>();
    static final List<Map<String, Object>> SONGS = new ArrayList<>();
    static final List<Map<String, Object>> THUMBNAILS = new ArrayList<>();

    final Application app = RuntimeEnvironment.getApplication();
    final File dir;
    AndroidUpnpService upnp;
    /**
     * The one live CastService, created on its first intent and dropped after it stops itself.
     */
    private ServiceController<CastService> castService;

    Host() throws Exception {
        // Clears each class's static "instance" field so the app creates new singletons; a class
        // without that field makes the constructor throw.
        for (Class<?> singleton : new Class<?>[] {MediaLibrary.class, CastManager.class, PlaybackStateManager.class}) {
            java.lang.reflect.Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        NetworkUtils.stopServer();
        MediaRouter.reset();
        CastReceiver.reset();
        IMAGES.clear();
        VIDEOS.clear();
        SONGS.clear();
        THUMBNAILS.clear();
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        // Registers the provider under the "media" authority, so the app's MediaStore queries
        // reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The app then sees loopback as its Wi-Fi address, which is where its media server URLs
        // point.
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // Binds the real UPnP service and registers its binder, so the app's bindService gets the
        // same object that tests use through upnp.
        IBinder binder = Robolectric.setupService(AndroidUpnpServiceImpl.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AndroidUpnpServiceImpl.class), binder);
        upnp = (AndroidUpnpService) binder;
    }

    /** A file in folder with the given bytes, listed by the MediaStore as a photo or a video. */
    File media(String folder, String name, byte[] bytes, long dateAdded) throws IOException {
        File file = write(folder, name, bytes);
        Map<String, Object> row = new HashMap<>();
        // Ids count images and videos together, so they stay unique across both lists: the first
        // file gets 1, the second 2, whatever their kind.
        row.put("_id", (long) (IMAGES.size() + VIDEOS.size() + 1));
        row.put("_data", file.getPath());
        row.put("date_added", dateAdded);
        // Only names ending in .mp4 become videos; .jpg and .png become images.
        if (name.endsWith(".mp4")) {
            // Default length 65000 ms (1:05); a test may overwrite it in the row.
            row.put("duration", 65000);
            VIDEOS.add(row);
        } else {
            IMAGES.add(row);
        }
        return file;
    }

    /** A thumbnail file for a video made by media(), listed by the MediaStore as the video's thumbnail. */
    File thumbnail(File video, byte[] bytes) throws IOException {
        // The file is named after the video plus ".jpg", e.g. v.mp4 gives v.mp4.jpg, which is what
        // the cast URL asserts look for.
        File file = write(".thumbnails", video.getName() + ".jpg", bytes);
        for (Map<String, Object> row : VIDEOS) {
            // Links by path to the video's _id; a video not made by media() gets the file but no
            // row.
            if (row.get("_data").equals(video.getPath())) {
                Map<String, Object> thumb = new HashMap<>();
                thumb.put("_data", file.getPath());
                thumb.put("video_id", row.get("_id"));
                THUMBNAILS.add(thumb);
            }
        }
        return file;
    }

    File song(String title, String artist, String album, int duration) throws IOException {
        File file = write("Music", title + ".mp3", ("ID3 " + title).getBytes());
        Map<String, Object> row = new HashMap<>();
        // The cast applies to size before adding 1, so ids run 1, 2, 3 as longs.
        row.put("_id", (long) SONGS.size() + 1);
        row.put("title", title);
        row.put("artist", artist);
        row.put("album", album);
        row.put("duration", duration);
        // Only songs carry a mime_type, so only they are subject to the provider's filter on
        // selection args.
        row.put("mime_type", "audio/mpeg");
        row.put("_data", file.getPath());
        // date_added is the count before adding, so songs are dated 0, 1, 2 in the order made.
        row.put("date_added", (long) SONGS.size());
        SONGS.add(row);
        return file;
    }

    private File write(String folder, String name, byte[] bytes) throws IOException {
        // Creates the folder under DCIM as needed; an existing file is overwritten.
        File file = new File(new File(dir, folder), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    DlnaRenderer renderer(String name) {
        DlnaRenderer renderer = new DlnaRenderer("uuid:" + name, name);
        // Adding to the registry is what makes the device visible to the app's discovery.
        upnp.getRegistry().addDevice(renderer);
        return renderer;
    }

    CastReceiver chromecast(String name) {
        CastDevice device = new CastDevice(name, name);
        Bundle extras = new Bundle();
        // The CastDevice rides in the route's extras; the route id is "route-" plus the name, e.g.
        // "route-Kitchen".
        device.putInBundle(extras);
        MediaRouter.getInstance(app).addRoute(new MediaRouter.RouteInfo("route-" + name, name, "Chromecast", extras));
        return CastReceiver.of(device);
    }

    /** Picks the device at index in CastActivity's device dialog, as the user does, and waits until it is connected. */
    static void pick(CastActivity activity, int index) {
        // Connecting happens on other threads, so the wait ends only once the app has a current
        // device.
        activity.dialogList.performItemClick(null, index, 0);
        until(() -> CastManager.getInstance(activity).getCurrentDevice() != null);
    }

    /** Taps the item at position on a gallery tab (1 All, 2 Video) and starts the detail screen it opens. */
    GalleryDetailActivity open(CastActivity main, int tab, int position) {
        // A one-element array, because the lambda can only assign through an effectively final
        // variable.
        GridView[] grid = new GridView[1];
        until(() -> {
            // The gallery fragment's child fragments are its tabs; the one whose fragmentType
            // equals tab is chosen.
            Fragment gallery = main.getSupportFragmentManager().findFragmentById(R.id.ll_drawer_layout);
            for (Fragment fragment : gallery.getChildFragmentManager().getFragments()) {
                if (fragment instanceof GalleryFragment2 && ((GalleryFragment2) fragment).fragmentType == tab) {
                    grid[0] = (GridView) fragment.getView().findViewById(R.id.gv_gallery_albums);
                }
            }
            // Waits until that tab has scanned more items than position, so the tap hits a real
            // item.
            return grid[0] != null && grid[0].getCount() > position;
        });
        grid[0].performItemClick(null, position, 0);
        // getNextStartedActivity consumes the intent the tap fired, so a later check does not see
        // it again.
        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Delivers the cast the detail screen starts when it opens.
        runService();
        return detail;
    }

    /** Runs the main looper and hands each CastService intent the app started to one service, as Android does; destroys it once it has stopped itself. */
    CastService runService() {
        // Each round first idles the looper so posted work can start services, then handles one
        // started intent; it ends when none is left.
        for (Intent intent; ; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // A service that stopped itself is destroyed and forgotten, so the next intent creates
            // a new one as Android would.
            if (castService != null && shadowOf(castService.get()).isStoppedBySelf()) {
                castService.destroy();
                castService = null;
            }
            if ((intent = shadowOf(app).getNextStartedService()) == null) {
                return castService == null ? null : castService.get();
            }
            // Intents for other services are dropped; CastService intents go to the existing
            // instance through withIntent, or create it.
            if (intent.getComponent().getClassName().equals(CastService.class.getName())) {
                castService = castService == null ? Robolectric.buildService(CastService.class, intent).create()
                        : castService.withIntent(intent);
                castService.startCommand(0, 1);
            }
        }
    }

    /** Runs the service, lets the given seconds pass on the main looper's clock (the app's delayed work), runs it again. */
    CastService later(int seconds) {
        // Delivering pending commands before the clock moves lets delayed work scheduled by them
        // fall within the interval.
        runService();
        // Advances the looper's clock, running tasks posted with delays up to that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return runService();
    }

    /** Runs the main looper until done, while the app's scans and the devices answer on other threads. */
    static void until(BooleanSupplier done) {
        // 200 rounds of 20 ms sleep wait about four seconds plus looper time before failing.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait without checking the condition or failing.
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /** The MediaStore: lists the photos, videos and songs made by the host, oldest first. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The URI path's ending picks the list; any other path gets an empty cursor.
            String path = uri.getPath();
            // Rows come back in insertion order; the sort argument is ignored.
            List<Map<String, Object>> rows = path.endsWith("/images/media") ? IMAGES
                    : path.endsWith("/video/media") ? VIDEOS : path.endsWith("/audio/media") ? SONGS
                    : path.endsWith("/video/thumbnails") ? THUMBNAILS : new ArrayList<>();
            // Without a projection, a fixed set of columns is returned.
            String[] columns = projection != null ? projection : new String[] {"_id", "_data", "duration", "date_added", "video_id"};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Map<String, Object> row : rows) {
                // Selection args are taken as the allowed mime types, e.g. a song of audio/mpeg is
                // skipped unless args contains it; rows without mime_type always pass.
                if (args != null && row.containsKey("mime_type") && !Arrays.asList(args).contains(row.get("mime_type"))) {
                    continue;
                }
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // A column the row lacks is null.
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * The store is read-only; the remaining methods change and describe nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
