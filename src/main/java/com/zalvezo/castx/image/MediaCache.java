/*
 * Holds the device's scanned images, videos and songs and loads each kind through MediaLibrary.
 * Each load method first asks MediaLibrary for an existing result; if there is one, it is reused
 * and the callback runs at once on the calling thread. Otherwise the callback is stored, an empty
 * map is created and a scan task starts on a new thread; the task fills the cache's fields through
 * package access and posts the callback to the shared static handler, which calls onFinished
 * later. Creating an instance also asks the system media scanner to rescan external storage.
 */
package com.zalvezo.castx.image;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.zalvezo.castx.data.ImageBean;
import com.zalvezo.castx.data.MediaLibrary;
import com.zalvezo.castx.data.SongBean;
import com.zalvezo.castx.data.VideoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaCache {

  /**
   * Extension keys tested by isImageFile and isVideoFile; only key membership matters.
   */
  private static final Map<String, String> imageExtensions = new ImageExtensionMap();
  private static final Map<String, String> videoExtensions = new VideoExtensionMap();
  HashMap<String, ImageBean> imagesById = new HashMap<String, ImageBean>();
  HashMap<String, List<ImageBean>> imagesByFolder;
  HashMap<String, VideoBean> videosById = new HashMap<String, VideoBean>();
  HashMap<String, List<VideoBean>> videosByFolder;
  HashMap<String, List<SongBean>> songsByAlbum;
  HashMap<String, List<SongBean>> songsByArtist;
  /**
   * Created when the class is first initialized, so it is bound to that thread's Looper; each scan
   * task posts its completion here.
   */
  static Handler handler = new MediaHandler();
  MediaCallback imageCallback;
  MediaCallback videoCallback;
  MediaCallback songCallback;

  /**
   * Set in the constructor; every scan task queries through it.
   */
  ContentResolver resolver;

  public MediaCache(Context context) {
    // From KitKat the scan-file action is sent for the storage root; older releases are sent a
    // media-mounted broadcast instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
      context.sendBroadcast(intent);
    } else {
      context.sendBroadcast(
          new Intent(
              Intent.ACTION_MEDIA_MOUNTED,
              Uri.parse("file://" + Environment.getExternalStorageDirectory())));
    }
    resolver = context.getContentResolver();
  }

  boolean isImageFile(String path) {
    // Takes the text after the last dot, lowercased in the US locale, e.g. /x/IMG.JPG gives jpg;
    // with no dot, lastIndexOf returns -1 and the whole path is looked up.
    int i = path.lastIndexOf('.');
    if (imageExtensions.containsKey(path.substring(i + 1).toLowerCase(Locale.US))) return true;
    return false;
  }

  boolean isVideoFile(String path) {
    int i = path.lastIndexOf('.');
    if (videoExtensions.containsKey(path.substring(i + 1).toLowerCase(Locale.US))) return true;
    return false;
  }

  /**
   * Synchronized on the cache, so concurrent loads on one instance do not interleave their field
   * updates.
   */
  public synchronized void loadImages(MediaCallback callback) {
    imagesByFolder = MediaLibrary.getInstance().getImages();

    if (imagesByFolder != null) {
      MediaLibrary.getInstance().setImages(imagesByFolder);
      callback.onFinished(true);
    } else {
      // The callback must be stored before the thread starts, because ImageScanTask reads it from
      // the cache when it finishes.
      imageCallback = callback;
      imagesByFolder = new HashMap<String, List<ImageBean>>();

      new Thread(new ImageScanTask(this)).start();
    }
  }

  public synchronized void loadVideos(MediaCallback callback) {
    videosByFolder = MediaLibrary.getInstance().getVideos();

    if (videosByFolder != null) {
      MediaLibrary.getInstance().setVideos(videosByFolder);
      callback.onFinished(true);
    } else {
      videoCallback = callback;
      videosByFolder = new HashMap<String, List<VideoBean>>();

      new Thread(new VideoScanTask(this)).start();
    }
  }

  public synchronized void loadSongs(MediaCallback callback) {
    // Both song maps must be present to be reused; if either is missing, both are rebuilt.
    songsByArtist = MediaLibrary.getInstance().getSongsByArtistMap();
    songsByAlbum = MediaLibrary.getInstance().getSongsByAlbumMap();
    if (songsByArtist != null && songsByAlbum != null) {
      MediaLibrary.getInstance().setSongsByArtist(songsByArtist);
      MediaLibrary.getInstance().setSongsByAlbum(songsByAlbum);
      callback.onFinished(true);
    } else {
      // SongScanTask copies these three fields when constructed, so they are set before it is
      // created.
      songCallback = callback;
      songsByAlbum = new HashMap<String, List<SongBean>>();
      songsByArtist = new HashMap<String, List<SongBean>>();
      new Thread(new SongScanTask(this)).start();
    }
  }
}
