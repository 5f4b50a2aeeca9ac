/*
 * Scans MediaStore video in the background, builds the cache's video maps and attaches thumbnail
 * paths before signalling completion. A first pass stores a VideoBean per row in videosById and
 * remembers every id in order; a second pass groups beans whose extension passes isVideoFile by
 * parent directory name. A further query fetches thumbnails for all remembered ids, and each
 * thumbnail path is set on the bean in videosById and on the matching bean in the folder list. The
 * folder map is published to MediaLibrary and the callback posted with what 2.
 */
package com.zalvezo.castx.image;

import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import com.zalvezo.castx.data.MediaLibrary;
import com.zalvezo.castx.data.VideoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class VideoScanTask implements Runnable
{
	final MediaCache cache;

	VideoScanTask(MediaCache ca)
	{
		cache = ca;
	}

	@Override
	public void run()
	{
		Uri images = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		// A null projection returns every column; rows come back oldest added first.
		Cursor c = cache.resolver.query(images, null, null,
			null, MediaStore.Video.Media.DATE_ADDED);
		if (c != null)
		{
			// Ids are kept in row order so the grouping pass and the thumbnail query cover the
			// same videos.
			String[] allIds = new String[c.getCount()];
			int i = 0;
			while (c.moveToNext())
			{
				String id = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
				allIds[i++] = id;

				String path = c.getString(c.getColumnIndex(MediaStore.Video.Media.DATA));
				int duration = c.getInt(c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
				long date = c.getLong(c.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
				String folder = new File(path).getParentFile().getName();

				// The thumbnail path starts null and is filled from the thumbnail table below.
				VideoBean b = new VideoBean(duration, path, null, folder, date,
					Long.parseLong(id));

				cache.videosById.put(id, b);
			}
			c.close();

			// Grouping walks allIds rather than the map, so folder lists keep the date order of
			// the query.
			for (int k = 0; k < allIds.length; k++)
			{
				String id = allIds[k];
				VideoBean b = cache.videosById.get(id);
				String path = b.getPath();
				String folder = new File(path).getParentFile().getName();

				if (cache.isVideoFile(path))
				{
					if (!cache.videosByFolder.containsKey(folder))
					{
						List<VideoBean> infos = new ArrayList<VideoBean>();
						infos.add(b);
						cache.videosByFolder.put(folder, infos);
					}
					else
					{
						cache.videosByFolder.get(folder).add(b);
					}
				}
			}

			// Builds the "(?,?,...)" placeholder list for the thumbnail query
			String allidStr = "(";
			// E.g. three ids give (?,?,?); the ids themselves are passed as selection arguments,
			// bound to the placeholders in order.
			for (int j = 0; j < allIds.length; j++)
			{
				allidStr += "?";
				if (j < allIds.length - 1)
				{
					allidStr += ",";
				}
			}
			allidStr = allidStr + ")";

			c = cache.resolver.query(
				MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
				null,
				"video_id IN " + allidStr,
				allIds,
				null);

			int count = 0;
			while (c.moveToNext())
			{
				String source = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
				String originId = c
					.getString(c.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.VIDEO_ID));
				VideoBean b = cache.videosById.get(originId);

				b.setThumbnailPath(source);

				String parentPath = b.getPath();
				String parentFolder = new File(parentPath).getParentFile().getName();

				if (cache.videosByFolder.containsKey(parentFolder))
				{
					// Folder lists are searched by media id so the grouped entry also gets the
					// path; if a video has several thumbnail rows, the last one read wins.
					for (int index = 0; index < cache.videosByFolder.get(parentFolder).size(); index++)
					{
						VideoBean mvBean = cache.videosByFolder.get(parentFolder)
							.get(index);

						if (mvBean.getMediaId() == Long.parseLong(originId))
						{
							mvBean.setThumbnailPath(source);
						}
					}
				}
				count++;
			}
			c.close();
		}
		// Published after both passes, even when the first query returned null.
		MediaLibrary.getInstance().setVideos(cache.videosByFolder);

		Message msg = Message.obtain();
		msg.obj = cache.videoCallback;
		msg.what = 2;
		MediaCache.handler.sendMessage(msg);

	}
}
