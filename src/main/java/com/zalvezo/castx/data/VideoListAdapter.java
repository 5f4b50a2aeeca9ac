/*
 * Supplies the grid rows for a list of media entries. Each row shows a thumbnail, a folder title
 * and, for videos, a play overlay. Rows are reused through the ListItemViews holder kept in the
 * view's tag. Thumbnails load asynchronously through the shared image loader. Each load is keyed
 * by a path stored in the thumbnail's tag, so a load that finishes after its row was reused is
 * recognised by ThumbnailAnimationListener or VideoThumbnailListener.
 */
package com.zalvezo.castx.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.cast.MediaMetadata;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zalvezo.castx.CastActivity;
import com.zalvezo.castx.R;
import com.zalvezo.castx.image.ImageLoaderProvider;
import com.zalvezo.castx.image.ThumbnailLoader;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<MediaEntry> items;
	/**
	 * Mode 0 shows the folder title under each thumbnail; any other value hides it.
	 */
	private int mode;

	Context context;

	private DisplayImageOptions imageOptions;

	public VideoListAdapter(Context con, int mode, List<MediaEntry> itemList) {

		this.imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).build();

		this.context = con;
		this.mode = mode;
		this.items = itemList;
		inflater = LayoutInflater.from(con);
	}

	@Override
	public int getViewTypeCount() {

		// Type 1 is a photo row and type 0 is any other entry; getItemViewType returns only these
		// two values.
		return 2;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so getView is not called for it.
		if (items == null || items.isEmpty()) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Entries whose media type is a Cast photo take the image path; every other type is
		// treated as a video.
		if (items.get(position).getType() == MediaMetadata.MEDIA_TYPE_PHOTO) {
			return 1;
		}
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ListItemViews listViews = null;
		if (view == null) {
			listViews = new ListItemViews();
			view = inflater.inflate(R.layout.item_grid_view_video, null);
			// The row height is half the screen width stored on CastActivity, so rows in a
			// two-column grid come out roughly square.
			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					CastActivity.screenWidth / 2));

			// init listitem view
			listViews.thumbnail = (ImageView) view
					.findViewById(R.id.iv_grid_view_vedio);
			listViews.titleView = (TextView) view
					.findViewById(R.id.tv_grid_view_vedio);
			listViews.overlay = (ImageView) view
					.findViewById(R.id.iv_pb_grid_view_video);
			// Each new row gets the shared image loader from ImageLoaderProvider and its own
			// ThumbnailLoader.
			listViews.imageLoader = ImageLoaderProvider.getImageLoader(context);
			listViews.thumbLoader = new ThumbnailLoader();

			view.setTag(listViews);
			view.setId(position);

		} else {
			listViews = (ListItemViews) view.getTag();
		}
		// A reused row may still show the previous item's image, so it is reset to the grey
		// placeholder before the new load starts.
		listViews.thumbnail.setImageDrawable(null);
		listViews.thumbnail.setImageResource(R.color.grey_item);

		if (this.mode == 0) {
			listViews.titleView.setVisibility(View.VISIBLE);
		} else {
			listViews.titleView.setVisibility(View.GONE);
		}

		if (items != null) {
			String path;
			if (getItemViewType(position) == 1) {
				ImageBean image = items.get(position).getImage();

				path = image.getPath();
				listViews.titleView.setText(image.getFolderName());
				listViews.overlay.setVisibility(View.GONE);
				// The tag must be set before the load starts, because the completion listener
				// compares against it.
				listViews.thumbnail.setTag(path);
				// Cancels any load still running for this ImageView from its previous item, so an
				// older image cannot land here.
				listViews.imageLoader.cancelDisplayTask(listViews.thumbnail);
				// The image loader takes a URI, so the local path is prefixed with the file
				// scheme.
				listViews.imageLoader.displayImage("file://" + path,
						listViews.thumbnail, imageOptions,
						new ThumbnailAnimationListener(this, listViews, path));
			} else if (getItemViewType(position) == 0) {

				MediaEntry medio = items.get(position);

				listViews.overlay.setImageResource(R.drawable.ic_play);
				VideoBean video = medio.getVideo();
				path = video.getThumbnailPath();
				// Videos without a stored thumbnail path fall back to the video file's own path.
				if (path == null) {
					path = video.getPath();
				}
				listViews.titleView.setText(video.getFolderName());

				listViews.overlay.setVisibility(View.VISIBLE);
				listViews.thumbnail.setTag(path);

				listViews.imageLoader.cancelDisplayTask(listViews.thumbnail);
				listViews.imageLoader.displayImage("file://" + path,
						listViews.thumbnail, imageOptions,
						new VideoThumbnailListener(this, listViews, path, video));
			}

		}
		return view;
	}
}
