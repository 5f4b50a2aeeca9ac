/*
 * Scans the MediaStore image table in the background, fills the shared MediaCache maps and then
 * signals completion. Rows are read oldest first; every row with a usable path goes into
 * imagesById, and those whose extension passes isImageFile are also grouped under the name of
 * their parent directory. The grouped map is published to MediaLibrary, and the cache's image
 * callback is posted to MediaCache.handler with what 1, so onFinished runs on the handler's
 * thread.
 */
package com.zalvezo.castx.image;

import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import com.zalvezo.castx.data.ImageBean;
import com.zalvezo.castx.data.MediaLibrary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageScanTask implements Runnable
{
	final MediaCache cache;

	ImageScanTask(MediaCache ca)
	{
		cache = ca;
	}

	@Override
	public void run()
	{
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] imageColumns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED,
			MediaStore.Images.Media.DATA };
		String sort = MediaStore.Images.Media.DATE_ADDED;

		// Sorting by DATE_ADDED with no direction gives ascending order, so lists grow from oldest
		// to newest.
		Cursor c = cache.resolver.query(images, imageColumns, null, null, sort);
		if (c != null)
		{
			String[] allIds = new String[c.getCount()];
			int i = 0;

			while (c.moveToNext())
			{
				String id = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
				allIds[i++] = id;

				String path = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
				// Rows with no path, or a path without a parent directory, are skipped entirely,
				// including from imagesById.
				if (path == null || new File(path).getParentFile() == null)
				{
					continue;
				}
				// Only the directory's last name is the key, so /a/Camera and /b/Camera share one
				// list.
				String folder = new File(path).getParentFile().getName();
				long date = c.getLong(c.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

				ImageBean b = new ImageBean(path, path, folder,
					date, Long.parseLong(id));

				if (cache.isImageFile(path))
				{
					if (!cache.imagesByFolder.containsKey(folder))
					{
						List<ImageBean> infos = new ArrayList<ImageBean>();
						infos.add(b);
						cache.imagesByFolder.put(folder, infos);
					}
					else
					{
						cache.imagesByFolder.get(folder).add(b);
					}
				}

				cache.imagesById.put(id, b);
			}
			c.close();
		}

		// Runs even when the query returned null, publishing whatever the map holds.
		MediaLibrary.getInstance().setImages(cache.imagesByFolder);

		Message msg = Message.obtain();
		msg.obj = cache.imageCallback;
		msg.what = 1;
		MediaCache.handler.sendMessage(msg);
	}
}
