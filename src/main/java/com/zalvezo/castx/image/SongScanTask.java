/*
 * Scans MediaStore audio in the background, groups songs by album and by artist, then signals
 * completion. Only rows whose MIME type is one of the three listed and whose file still exists on
 * disk are kept; each kept song becomes one SongBean placed in both maps. The maps and callback
 * captured at construction are published to MediaLibrary, and the callback is posted to
 * MediaCache.handler with what 3.
 */
package com.zalvezo.castx.image;

import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import com.zalvezo.castx.data.MediaLibrary;
import com.zalvezo.castx.data.SongBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class SongScanTask implements Runnable
{
	final MediaCache cache;
	// this load's maps and callback: a later loadSongs gives the cache new ones
	final HashMap<String, List<SongBean>> songsByAlbum;
	final HashMap<String, List<SongBean>> songsByArtist;
	final MediaCallback songCallback;

	/**
	 * Must be created after loadSongs has set the cache's maps and callback, since it copies them
	 * here.
	 */
	SongScanTask(MediaCache ca)
	{
		cache = ca;
		songsByAlbum = ca.songsByAlbum;
		songsByArtist = ca.songsByArtist;
		songCallback = ca.songCallback;
	}

	@Override
	public void run()
	{
		Uri images = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		// The three selection placeholders take the three MIME types in order; results come back
		// oldest added first.
		Cursor c = cache.resolver.query(
			images,
			new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.YEAR,
				MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.SIZE,
				MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_MODIFIED },
			MediaStore.Audio.Media.MIME_TYPE + "=?"
				+ " or " + MediaStore.Audio.Media.MIME_TYPE + "=?"
				+ " or " + MediaStore.Audio.Media.MIME_TYPE + "=?",
			new String[] { "audio/mpeg", "audio/x-wav", "audio/mp4a-latm" },
			MediaStore.Audio.Media.DATE_ADDED);

		if (c != null)
		{
			while (c.moveToNext())
			{
				String title = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
				String album = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
				String artist = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
				String link = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
				int duration = c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));

				// Rows without a path, or whose file is gone, are dropped.
				if (link != null && new File(link).exists())
				{
					// The same bean object is shared by its album list and its artist list.
					SongBean b = new SongBean(title, album, artist, link, duration);

					// A null album or artist is a valid HashMap key, so such songs are grouped
					// together under null.
					if (!songsByAlbum.containsKey(album))
					{
						List<SongBean> infos = new ArrayList<SongBean>();
						infos.add(b);
						songsByAlbum.put(album, infos);
					}
					else
					{
						songsByAlbum.get(album).add(b);
					}

					if (!songsByArtist.containsKey(artist))
					{
						List<SongBean> infos = new ArrayList<SongBean>();
						infos.add(b);
						songsByArtist.put(artist, infos);
					}
					else
					{
						songsByArtist.get(artist).add(b);
					}
				}
			}
			c.close();
		}

		// Published even when the query returned null, so MediaLibrary then holds the empty maps.
		MediaLibrary.getInstance().setSongsByArtist(songsByArtist);
		MediaLibrary.getInstance().setSongsByAlbum(songsByAlbum);

		Message msg = Message.obtain();
		msg.obj = songCallback;
		msg.what = 3;
		MediaCache.handler.sendMessage(msg);

	}
}
