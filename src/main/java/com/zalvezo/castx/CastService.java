/*
 * Sends the selected photo, video or song to the chosen renderer and keeps a foreground
 * notification with playback buttons. Renderers are either a Google Cast device, reached through
 * CastManager, or a DLNA renderer, reached through Cling UPnP actions. onStartCommand reads the
 * item index, data type, list source and an action code from each start intent, and resolves the
 * item list from MediaLibrary or the passed song list. It then dispatches to sendDataToCast,
 * sendStatus, stopPlayback, seekTo, setVolume or a delayed runnable on the shared handler. Media
 * URLs use the host and port read in onCreate, and the UPnP service handles are filled in by
 * onStartCommand for DLNA devices.
 */
package com.zalvezo.castx;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.MediaEntry;
import com.zalvezo.castx.data.MediaLibrary;
import com.zalvezo.castx.data.PlaybackState;
import com.zalvezo.castx.data.RemoteDevice2;
import com.zalvezo.castx.data.SongBean;
import com.zalvezo.license.LicenseManager;
import com.zalvezo.util.MimeUtils;
import com.zalvezo.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.types.UDAServiceId;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.PersonWithRole;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.SeekMode;
import org.fourthline.cling.support.model.item.MusicTrack;

/**
 * Service that sends media to a Chromecast or DLNA renderer and shows the playback notification.
 */
public class CastService extends Service {
    /**
     * Set to the index of each send in sendDataToCast; -1 until the first item is sent.
     */
    int pendingPosition = -1;
    StatusListener statusListener;
    /**
     * Copied from the "is_cycle_stop" extra, default true; while true, actions 0 to 3 cancel the
     * pending handler runnable before acting, and action 4 sets it back to true.
     */
    boolean slideshowStopped = true;
    /**
     * The three broadcast intents carry the ServiceReceiver pause, stop and play actions that
     * ControlReceiver listens for; onCreate wraps them in the PendingIntents below for the
     * notification buttons.
     */
    private Intent playIntent;
    private Intent stopIntent;
    private Intent pauseIntent;
    private PendingIntent pendingPause;
    private PendingIntent pendingPlay, pendingStop;

    /**
     * Looked up from the current device in onStartCommand, and only when that device is DLNA; they
     * stay null while only Cast devices have been used.
     */
    org.fourthline.cling.model.meta.Service avTransportService;
    org.fourthline.cling.model.meta.Service renderingControlService;
    AndroidUpnpService upnpService;

    /**
     * Mirrors position after each start command.
     */
    int currentPosition = 0;
    /**
     * Size of the list matching dataType, recorded by scheduleAutoStop just before PositionUpdater
     * is scheduled.
     */
    int itemCount = 0;
    com.google.android.gms.cast.RemoteMediaPlayer remoteMediaPlayer;
    boolean isMediaLoaded = false;
    boolean isSeeking = false;
    boolean isRemoteStarted = false;
    boolean isPaused = false;
    /**
     * Path of the item last handed to a renderer; onStartCommand compares it with currentPath so
     * that a repeated request for the same item is not sent again.
     */
    String lastPath = "";
    int position;

    /**
     * Chooses the playlist source in onStartCommand: 1 means all entries, 0 means entries filtered
     * by dataType and folder, and any other value means video entries.
     */
    private int fragmentType;
    private String folderName;
    CastCallback playCallback;
    ArrayList<SongBean> songs;
    ArrayList<MediaEntry> playlist;
    /**
     * A MediaMetadata MEDIA_TYPE value; MUSIC_TRACK selects the songs list, and every other value
     * selects playlist.
     */
    int dataType;
    String title;
    private String currentPath = "";
    Handler handler;
    /**
     * At most one runnable is pending on the handler, because every method that schedules one
     * first removes the current progressRunnable.
     */
    Runnable progressRunnable;
    boolean isPlaying = false;
    boolean isProgressRunning = false;
    com.google.android.gms.cast.RemoteMediaPlayer.OnStatusUpdatedListener statusUpdatedListener;
    boolean transportStopped = false;
    /**
     * Host and port are read once in onCreate and prefix every media URL built in sendDataToCast.
     */
    private int serverPort;
    private String serverHost;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two lifecycle methods must stay
     * paired.
     */
    private VolumeObserver volumeObserver;
    private ControlReceiver controlReceiver;
    private AppStatusReceiver appStatusReceiver;
    private BroadcastReceiver phoneStateReceiver;

    /**
     * Treats volume as a signed change, not an absolute level. For DLNA the change goes to
     * VolumeGetAction on the rendering control service. For Cast the current stream volume is
     * shifted and clamped to 0..1: from 0.9, a change of +0.2 gives min(1.1, 1.0) = 1.0; from 0.1,
     * a change of -0.3 gives max(-0.2, 0) = 0.
     */
    private void setVolume(double volume) {
        double deviceVolume = 0;
        // With no current device selected, the Cast branch is taken.
        if (CastManager.getInstance(getApplicationContext()).getCurrentDevice() != null
                && CastManager.getInstance(getApplicationContext()).getCurrentDevice().getType() == PlaybackState.TYPE_DLNA) {

            VolumeGetAction volumeGetAction = new VolumeGetAction(this, renderingControlService, volume);
            upnpService.getControlPoint().execute(volumeGetAction);

        } else {
            // Without a player or a media status there is no current volume to adjust, so the
            // request is dropped.
            if (remoteMediaPlayer == null || remoteMediaPlayer.getMediaStatus() == null) {
                return;
            }
            deviceVolume = remoteMediaPlayer.getMediaStatus().getStreamVolume();
            if (deviceVolume >= 0 && deviceVolume <= 1.0d) {
                if (volume > 0) {
                    deviceVolume = Math.min(deviceVolume + volume, 1.0d);
                } else {
                    deviceVolume = Math.max(deviceVolume + volume, 0D);
                }
            } else {
                // A reported volume outside 0..1 is reset to 0, and the change is then discarded.
                deviceVolume = 0;
            }

            remoteMediaPlayer.setStreamVolume(CastManager.getInstance(getApplicationContext()).getApiClient(), deviceVolume);
        }
    }

    /**
     * Sets the notification title for the item at position. Video entries use the movie file name,
     * and other entries use the image file name. An empty or null playlist leaves the title
     * unchanged. Music tracks use the song's own title, so songs must be non-null and position
     * must be in range.
     */
    private void updateTitle(int position) {
        if (dataType != MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {
            File file = null;
            if (playlist != null && !playlist.isEmpty()) {
                if (playlist.get(position).getType() == MediaMetadata.MEDIA_TYPE_MOVIE) {
                    file = new File(playlist.get(position).getVideo().getPath());
                } else {
                    file = new File(playlist.get(position).getImage().getPath());
                }
            }
            if (file != null) {
                title = file.getName();
            }
        } else {
            title = songs.get(position).getTitle();

        }
    }

    void addPlayAction(NotificationCompat.Builder builder) {

        // On JELLY_BEAN and later, except for one manufacturer string, standard notification
        // actions are used; otherwise a custom RemoteViews layout shows the same play and stop
        // buttons.
        if (!Build.MANUFACTURER.equals("Xiaomi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.addAction(R.drawable.ic_play, getResources().getString(R.string.play),
                    pendingPlay);
            builder.addAction(R.drawable.ic_stop, getResources().getString(R.string.stop),
                    pendingStop);

        } else {
            RemoteViews mRemoteViews = new RemoteViews(getPackageName(),
                    R.layout.notification_view);
            mRemoteViews.setImageViewResource(R.id.iv_notification_pause, R.drawable.ic_play);
            mRemoteViews.setOnClickPendingIntent(R.id.iv_notification_pause, pendingPlay);
            mRemoteViews.setImageViewResource(R.id.iv_notification_stop, R.drawable.ic_stop);
            mRemoteViews.setOnClickPendingIntent(R.id.iv_notification_stop, pendingStop);
            builder.setContent(mRemoteViews);
        }
        Log.d("xxx", " ------ initPlayAction ----- ");
    }

    /**
     * Sends SetUriAction to the AV transport service with the URL and metadata; any exception
     * thrown while building or submitting the action is printed and swallowed.
     */
    void executeAction(String finalUrl, String metaData, boolean isFullService) {
        Log.d("xxx", " ------- executeAction ---- " + finalUrl + " ----- type ---- " + metaData);
        try {

            SetUriAction setUriAction = new SetUriAction(this, avTransportService, finalUrl, metaData, isFullService);
            upnpService.getControlPoint().execute(setUriAction);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers three receivers: the notification control broadcasts, whose action strings must
     * match the intents built in onCreate; phone call state; and the app status change broadcast.
     * onDestroy unregisters each of the three.
     */
    private void registerReceivers() {

        controlReceiver = new ControlReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalvezo.castx.ServiceReceiver.pause");
        intentFilter.addAction("com.zalvezo.castx.ServiceReceiver.stop");
        intentFilter.addAction("com.zalvezo.castx.ServiceReceiver.play");

        registerReceiver(controlReceiver, intentFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        filter.addAction("android.intent.action.PHONE_STATE");
        //Register the Receiver for broadcastReceiver
        phoneStateReceiver = new CallStateReceiver(this);
        registerReceiver(phoneStateReceiver, filter);

        appStatusReceiver = new AppStatusReceiver(this);
        IntentFilter appFilter = new IntentFilter();
        appFilter.addAction("com.zalvezo.castx.AppStatusChangeReceiver.change");
        registerReceiver(appStatusReceiver, appFilter);
    }

    /**
     * Counterpart of addPlayAction that puts a pause button next to stop, in the same two
     * notification forms.
     */
    final void addPauseAction(NotificationCompat.Builder builder) {
        if (!Build.MANUFACTURER.equals("Xiaomi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.addAction(R.drawable.ic_pause, getResources().getString(R.string.pause),
                    pendingPause);
            builder.addAction(R.drawable.ic_stop, getResources().getString(R.string.stop),
                    pendingStop);

        } else {
            RemoteViews mRemoteViews = new RemoteViews(getPackageName(),
                    R.layout.notification_view);
            mRemoteViews.setImageViewResource(R.id.iv_notification_pause, R.drawable.ic_pause);
            mRemoteViews.setOnClickPendingIntent(R.id.iv_notification_pause, pendingPause);
            mRemoteViews.setImageViewResource(R.id.iv_notification_stop, R.drawable.ic_stop);
            mRemoteViews.setOnClickPendingIntent(R.id.iv_notification_stop, pendingStop);
            builder.setContent(mRemoteViews);
        }
        Log.d("xxx", " ------ initPauseAction ----- ");
    }

    /**
     * Builds the base notification. Tapping it opens CastActivity in a fresh task because NEW_TASK
     * and CLEAR_TASK are set, and FLAG_UPDATE_CURRENT reuses any existing PendingIntent. Callers
     * add the buttons afterwards.
     */
    final NotificationCompat.Builder buildNotification() {

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.drawer_mirror_selected);
        mBuilder.setContentTitle(title);

        Intent resultIntent = new Intent(this, CastActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        return mBuilder;
    }

    /**
     * Records the size of the list that matches dataType, so that list must be non-null, and then
     * replaces any pending runnable with PositionUpdater after 10 seconds.
     */
    private void scheduleAutoStop() {
        if (dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {
            itemCount = songs.size();
        } else {
            itemCount = playlist.size();
        }

        handler.removeCallbacks(progressRunnable);
        progressRunnable = new PositionUpdater(this);
        handler.postDelayed(progressRunnable, 10000);

    }

    /**
     * Clears transportStopped and replaces any pending runnable with PlaybackMonitor, which runs
     * one second later.
     */
    final void updateProgress() {
        transportStopped = false;
        handler.removeCallbacks(progressRunnable);
        Log.d("xxx", " ------- updateProgress ------ ");
        progressRunnable = new PlaybackMonitor(this);
        handler.postDelayed(progressRunnable, 1000);


    }

    /**
     * Drops the foreground notification, stops the local media server that serves the media URLs,
     * and cancels the pending runnable. A StopAction is sent when a UPnP service is known, and the
     * service then stops itself.
     */
    public void stopPlayback() {
        stopForeground(true);
        NetworkUtils.stopServer();
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
        Log.d("xxx", " ----- mUpnpService ----- " + upnpService);
        if (upnpService != null) {
            StopAction stopAction = new StopAction(this, avTransportService);
            upnpService.getControlPoint().execute(stopAction);
        }
        stopSelf();
    }

    public void sendDataToCast(int position, boolean isSavedTitle, CastCallback callBack) {

        MediaInfo mSelectedMedia = null;
        String path = null;
        this.position = position;
        pendingPosition = this.position;
        MediaMetadata metaData = null;
        Log.d("xxx", " ------ sendDataToCast ------- " + isSavedTitle);
        // For photo sends, an image entry uses its image path, and a video entry uses its
        // thumbnail path, falling back to the video file.
        dataType = isSavedTitle ? dataType : MediaMetadata.MEDIA_TYPE_PHOTO;

        if (dataType == MediaMetadata.MEDIA_TYPE_PHOTO) {

            metaData = new MediaMetadata(dataType);
            if (playlist != null && playlist.size() > 0) {
                if (playlist.get(position).getType() == MediaMetadata.MEDIA_TYPE_PHOTO) {
                    path = playlist.get(position).getImage().getPath();
                } else {
                    path = playlist.get(position).getVideo().getThumbnailPath();
                    if (path == null) {
                        path = playlist.get(position).getVideo().getPath();
                    }
                }
                // The title is the file name of the chosen path, or of the video file when no path
                // was found.
                metaData.putString(MediaMetadata.KEY_TITLE, path == null ? new File(playlist.get(position).getVideo().getPath()).getName() : new File(path).getName());
            } else {
                // With no playlist nothing is sent and lastPath keeps its old value.
                return;
            }
        } else if (dataType == MediaMetadata.MEDIA_TYPE_MOVIE) {
            metaData = new MediaMetadata(dataType);
            path = playlist.get(position).getVideo().getPath();
            metaData.putString(MediaMetadata.KEY_TITLE, new File(path).getName());
        } else if (dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {
            path = songs.get(position).getPath();
            metaData = new MediaMetadata(dataType);
            metaData.putString(MediaMetadata.KEY_TITLE, songs.get(position).getTitle());
            metaData.putString(MediaMetadata.KEY_ARTIST, songs.get(position).getArtist());

        }

        // The MIME type comes from the file extension of the path, with "png" used when there is
        // no path.
        String mediaType = path == null ? "png" : MimeUtils.getMediaType(path);

        MediaInfo.Builder builder;
        String finalUrl;

        if (LicenseManager.getInstance(this).isPremium()) {
            builder = new MediaInfo.Builder("http://" + serverHost + ":" + serverPort + path).setContentType(mediaType);
            builder.setStreamType(2);
            builder.setMetadata(metaData);
            mSelectedMedia = builder.build();
            finalUrl = "http://" + serverHost + ":" + serverPort + path;
        } else {
            builder = new MediaInfo.Builder("http://" + serverHost + ":" + serverPort + path + "?watermark=show").setContentType(mediaType);
            builder.setStreamType(2);
            builder.setMetadata(metaData);
            mSelectedMedia = builder.build();
            finalUrl = "http://" + serverHost + ":" + serverPort + path + "?watermark=show";
        }


        // Assumes a current device is selected, because its type is read without a null check.
        if (CastManager.getInstance(getApplicationContext()).getCurrentDevice().getType() == PlaybackState.TYPE_DLNA) {
            String metaDataString = null;
            // DLNA renderers get DIDL-Lite metadata for music tracks
            if (dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {
                DIDLContent didlContent = new DIDLContent();
                String albumArt = songs.get(position).getAlbum();

                String artistName = songs.get(position).getArtist();

                PersonWithRole contributor = new PersonWithRole(artistName, "Performer");

                // Converts the song duration from milliseconds to H:MM:SS: 3725000 ms is 3725 s,
                // which gives 5 seconds, then 62 minutes, which gives 2 minutes and 1 hour, so
                // "1:02:05".
                long totalTime = songs.get(position).getDuration() / 1000;
                long seconds = totalTime % 60L;

                totalTime /= 60L;
                long minutes = totalTime % 60L;

                totalTime /= 60L;
                long hours = totalTime;
                String duration = String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);

                // The DIDL resource points at the same finalUrl as the Cast path, with the
                // formatted duration.
                Res res = new Res(mediaType, 123456L, duration, 8192L, finalUrl);
                didlContent.addItem(new MusicTrack(
                        "101",
                        "3",
                        songs.get(position).getTitle(),
                        artistName,
                        albumArt,
                        contributor,
                        res
                ));

                Log.d("xxx", " -----server ---- " + finalUrl);

                // A failure to generate the metadata leaves metaDataString null, and the fallback
                // below handles that case.
                DIDLParser didlParser = new DIDLParser();
                try {
                    metaDataString = didlParser.generate(didlContent, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Non-music items, and music whose DIDL generation failed, pass the bare MIME type as
            // the metadata argument.
            if (metaDataString == null) {
                metaDataString = mediaType;
            }
            Log.d("xxx", " ----- mDLNAPlayService ----- " + avTransportService);
            // The new URL, its metadata and isSavedTitle travel inside StopActionCallback, which
            // is executed on the control point, so what follows the stop depends on that callback.
            StopActionCallback callback = new StopActionCallback(this, avTransportService, finalUrl, metaDataString, isSavedTitle);
            upnpService.getControlPoint().execute(callback);

        } else {
            // For Cast, the built MediaInfo and the caller's callback are handed to
            // SessionStartCallback, which runs once CastManager connects.
            CastManager.getInstance(getApplicationContext()).connect(new SessionStartCallback(this, mSelectedMedia, callBack, isSavedTitle));

        }


        // Recording currentPath here lets the next start command with the same path skip the send.
        if (!isSavedTitle || songs != null) {
            lastPath = currentPath;
        }
    }

    /**
     * Cast devices get the raw millisecond position through DeferredSeekCallback after connecting.
     * DLNA devices get a REL_TIME seek in H:MM:SS: 90500 ms gives 90 s, which is "0:01:30". Any
     * other device type is ignored.
     */
    public void seekTo(long currentPosition) {
        if (CastManager.getInstance(getApplicationContext()).getCurrentDevice().getType() == PlaybackState.TYPE_CAST) {
            CastManager.getInstance(getApplicationContext()).connect(new DeferredSeekCallback(this, currentPosition));
        } else if (CastManager.getInstance(getApplicationContext()).getCurrentDevice().getType() == PlaybackState.TYPE_DLNA) {

            long totalTime = currentPosition / 1000;
            long seconds = totalTime % 60L;
            totalTime /= 60L;
            long minutes = totalTime % 60L;
            totalTime /= 60L;
            long hours = totalTime;
            String time = String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
            SeekActionCallback seekActionCallback = new SeekActionCallback(this, avTransportService, SeekMode.REL_TIME, time);
            upnpService.getControlPoint().execute(seekActionCallback);
        }
    }

    /**
     * DLNA status is read by TransportInfoCallback, which is given a ServiceReceiver status
     * broadcast carrying action 3. Cast status goes through PlaybackStateListener after
     * connecting.
     */
    public void sendStatus(final StatusListener listener) {
        final CastManager castManager = CastManager.getInstance(getApplicationContext());

        if (castManager.getCurrentDevice().getType() == PlaybackState.TYPE_DLNA) {
            Intent intent = new Intent("com.zalvezo.castx.ServiceReceiver.status");
            intent.putExtra("action", 3);
            TransportInfoCallback getTransportInfo = new TransportInfoCallback(this, avTransportService, intent);
            upnpService.getControlPoint().execute(getTransportInfo);

        } else if (castManager.getCurrentDevice().getType() == PlaybackState.TYPE_CAST) {
            castManager.connect(new PlaybackStateListener(this));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new CastBinder wrapping this service.
        return new CastBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Host and port must be known before any send, because every media URL is built from them.
        serverHost = NetworkUtils.getIpAddress(getApplicationContext());
        serverPort = NetworkUtils.getPort(getApplicationContext());
        // Created on the thread that runs onCreate, which is the main thread, so the progress
        // runnables run there.
        handler = new Handler();
        volumeObserver = new VolumeObserver(this, this, new Handler());
        // With descendants enabled, the observer hears changes to any entry under the system
        // settings, volume changes included.
        getApplicationContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, volumeObserver);
        registerReceivers();

        statusUpdatedListener = new CastServiceReadyListener(this);
        pauseIntent = new Intent("com.zalvezo.castx.ServiceReceiver.pause");
        stopIntent = new Intent("com.zalvezo.castx.ServiceReceiver.stop");
        playIntent = new Intent("com.zalvezo.castx.ServiceReceiver.play");

        // All three PendingIntents use request code 0 but differ by action, so Android keeps them
        // as separate PendingIntents.
        pendingPause = PendingIntent.getBroadcast(this, 0, pauseIntent, 0);
        pendingPlay = PendingIntent.getBroadcast(this, 0, playIntent, 0);
        pendingStop = PendingIntent.getBroadcast(this, 0, stopIntent, 0);

        playCallback = new PlaybackCallbackListener(this);
        statusListener = new PlaybackStatusListener(this);
    }

    @Override
    public void onDestroy() {

        // Undoes every registration made in onCreate, cancels pending work, and disconnects the
        // Cast API client when a Cast device is set.
        unregisterReceiver(controlReceiver);
        unregisterReceiver(appStatusReceiver);
        unregisterReceiver(phoneStateReceiver);
        getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
        handler.removeCallbacks(progressRunnable);

        if (CastManager.getInstance(getApplicationContext()).getCastDevice() != null) {
            CastManager.getInstance(getApplicationContext()).getApiClient().disconnect();
        }

        Log.d("xxx", " ----- service onDestroy ------ ");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which can arrive when the system restarts the service, keeps every field
        // from the previous command and runs action 0.
        int action = 0;
        if (intent != null) {
            position = intent.getIntExtra("position", 0);

            folderName = intent.getStringExtra("folder_name");
            fragmentType = intent.getIntExtra("type_fragment", 0);

            dataType = intent.getIntExtra("type_data", 0);

            action = intent.getIntExtra("action", 0);

            if (CastManager.getInstance(getApplicationContext()).getCurrentDevice() != null
                    && CastManager.getInstance(getApplicationContext()).getCurrentDevice().getType() == PlaybackState.TYPE_DLNA) {
                // The UPnP handles are refreshed on each command while the current device is DLNA,
                // so a device change is picked up here.
                RemoteDevice2 device = CastManager.getInstance(getApplicationContext()).getCurrentDevice().getDevice();
                upnpService = CastManager.getInstance(getApplicationContext()).getUpnpService();
                renderingControlService = device.getDevice().findService(new UDAServiceId("RenderingControl"));
                avTransportService = device.getDevice().findService(new UDAServiceId("AVTransport"));
            }

            slideshowStopped = intent.getBooleanExtra("is_cycle_stop", true);
            // Replaced on every command, so songs is null whenever the intent carries no song
            // list.
            songs = intent.getParcelableArrayListExtra("list_song");
            if (dataType != MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {


                if (fragmentType == 1) {
                    playlist = MediaLibrary.getInstance().getAllEntries();
                } else if (fragmentType == 0) {
                    playlist = MediaLibrary.getInstance()
                            .getFilteredEntries(dataType, folderName);
                } else {
                    playlist = MediaLibrary.getInstance().getVideoEntries();
                }

                // With nothing to play, only a volume change is still honored, and the method
                // returns before any notification is built.
                if (playlist == null || playlist.isEmpty()) {
                    if (action == 6) {
                        setVolume(intent.getDoubleExtra("volume", 0));
                    }
                    return super.onStartCommand(intent, flags, startId);
                }

                // position indexes the freshly loaded playlist, so it must be in range for that
                // list.
                MediaEntry entry = playlist.get(position);
                // Photo sends and action 0 use the same path rule as sendDataToCast, with the
                // image path or thumbnail, so that lastPath and currentPath stay comparable; other
                // cases use the video file itself.
                if (dataType == MediaMetadata.MEDIA_TYPE_PHOTO || action == 0) {
                    if (entry.getType() == MediaMetadata.MEDIA_TYPE_PHOTO) {
                        currentPath = entry.getImage().getPath();
                    } else {
                        currentPath = entry.getVideo().getThumbnailPath();
                        if (currentPath == null) {
                            currentPath = entry.getVideo().getPath();
                        }
                    }
                } else {
                    currentPath = entry.getVideo().getPath();
                }
            } else {
                currentPath = songs.get(position).getPath();
            }
        }

        updateTitle(position);

        currentPosition = position;

        if (action == 0) { // send the item without a playback callback
            if (progressRunnable != null && slideshowStopped) {
                handler.removeCallbacks(progressRunnable);
            }
            // The same item is not resent; if it is already playing, the progress polling is
            // restarted instead.
            if (!lastPath.equals(currentPath)) {
                sendDataToCast(position, false, null);
                isPlaying = false;
                isProgressRunning = false;
            } else {
                if (isPlaying) {
                    updateProgress();
                    isProgressRunning = true;
                }
            }
        } else if (action == 1) { // send the item and follow its playback
            Log.d("xxx", " ------ mRunnable ---- " + progressRunnable + " ---- mIscycle stop ---- " + slideshowStopped);
            if (progressRunnable != null && slideshowStopped) {
                handler.removeCallbacks(progressRunnable);
            }

            if (!lastPath.equals(currentPath)) {
                sendDataToCast(position, true, playCallback);
                isPlaying = true;
                isProgressRunning = false;
            } else {
                updateProgress();
                isProgressRunning = true;

            }
        } else if (action == 2 || action == 3) { // query the player status
            if (progressRunnable != null && slideshowStopped) {
                handler.removeCallbacks(progressRunnable);
            }
            sendStatus(statusListener);

        } else if (action == 4) { // stop
            slideshowStopped = true;
            stopPlayback();
        } else if (action == 5) { // seek
            if (progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
            }

            isSeeking = false;

            // A progress of -1 means no seek target, and the runnable stays cancelled.
            long progress = intent.getLongExtra("progress", 0);
            if (progress != -1) {
                seekTo(progress);
            }
        } else if (action == 6) { // volume
            setVolume(intent.getDoubleExtra("volume", 0));
        } else if (action == 8) {
            // Other action codes, 7 included, only rebuild the notification below.
            scheduleAutoStop();
        }

        // The button set depends on the item. A video entry viewed as a photo gets play, and a
        // video entry playing gets pause. Music gets pause, and plain photos get no play or pause
        // button. Every case gets stop.
        NotificationCompat.Builder builder = buildNotification();
        if (!Build.MANUFACTURER.equals("Xiaomi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            if (dataType != MediaMetadata.MEDIA_TYPE_MUSIC_TRACK && playlist != null && playlist.size() > 0 && playlist.get(position).getType() == MediaMetadata.MEDIA_TYPE_MOVIE) {
                switch (dataType) {
                    case MediaMetadata.MEDIA_TYPE_PHOTO:
                        builder.addAction(R.drawable.ic_play, getResources().getString(R.string.play),
                                pendingPlay);
                        break;
                    default:
                        builder.addAction(R.drawable.ic_pause, getResources().getString(R.string.pause),
                                pendingPause);
                        break;
                }
            } else if (dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {
                builder.addAction(R.drawable.ic_pause, getResources().getString(R.string.pause),
                        pendingPause);
            }
            builder.addAction(R.drawable.ic_stop, getResources().getString(R.string.stop),
                    pendingStop);
        } else {
            // This fallback layout mirrors the button choice above and also sets the title text
            // itself.
            RemoteViews mRemoteViews = new RemoteViews(getPackageName(),
                    R.layout.notification_view);
            mRemoteViews.setTextViewText(R.id.tv_notification_title, title);
            if (dataType != MediaMetadata.MEDIA_TYPE_MUSIC_TRACK && playlist != null && playlist.size() > 0 && playlist.get(position).getType() == MediaMetadata.MEDIA_TYPE_MOVIE) {

                switch (dataType) {
                    case MediaMetadata.MEDIA_TYPE_PHOTO:
                        mRemoteViews.setImageViewResource(R.id.iv_notification_pause, R.drawable.ic_play);
                        mRemoteViews.setOnClickPendingIntent(R.id.iv_notification_pause, pendingPlay);
                        break;
                    default:
                        mRemoteViews.setImageViewResource(R.id.iv_notification_pause, R.drawable.ic_pause);
                        mRemoteViews.setOnClickPendingIntent(R.id.iv_notification_pause, pendingPause);
                        break;
                }
            } else if (dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {
                mRemoteViews.setImageViewResource(R.id.iv_notification_pause, R.drawable.ic_pause);
                mRemoteViews.setOnClickPendingIntent(R.id.iv_notification_pause, pendingPause);
            }

            mRemoteViews.setImageViewResource(R.id.iv_notification_stop, R.drawable.ic_stop);
            mRemoteViews.setOnClickPendingIntent(R.id.iv_notification_stop, pendingStop);
            Log.d("xxx", " ------ xiao mi =------ ");

            builder.setContent(mRemoteViews);

        }

        // Foreground mode is entered for all actions except stop and the status queries. The fixed
        // id 1 makes each call replace the same notification.
        if (action != 4 && action != 3
                && action != 2) {
            builder.setContentText("Cast service is running");
            startForeground(1, builder.build());


        }
        return super.onStartCommand(intent, flags, startId);
    }


}
