/*
 * Shows the songs from MediaLibrary as a grid of thumbnail cells, grouped by album when the
 * "type_fragment" argument is 0 and by artist otherwise. onCreate reads the width and type
 * arguments, and onCreateView inflates the layout. onActivityCreated then finds the grid and
 * progress bar, runs loadSongs, and attaches the adapter and click listener. loadSongs can run
 * again later, as AudioRefreshListener does, to re-query the library and update what is visible.
 * The adapter calls bindGridItem for each cell.
 */
package com.zalvezo.castx;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvezo.castx.data.MediaLibrary;
import com.zalvezo.castx.data.SongBean;
import com.zalvezo.castx.image.ThumbnailLoader;

import java.util.HashMap;
import java.util.List;

public class AudioAlbumFragment extends Fragment {
    private View rootView;
    List<SongBean> songs;
    private HashMap<String, List<SongBean>> songsByArtist;
    /**
     * 0 selects album mode; any other value selects artist mode, both for the query in loadSongs
     * and for cell styling.
     */
    int fragmentType;

    private int gridWidth;

    private GridView gridView;
    private AudioAlbumAdapter adapter;
    private ProgressBar progressBar;

    // Builds one grid cell; called by AudioAlbumAdapter
    View bindGridItem(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // Reuses the cached ItemHolder when the recycled view carries one; otherwise inflates a
        // new cell and caches its child views in a fresh holder stored as the tag.
        if (convertView != null && convertView.getTag().getClass().equals(ItemHolder.class)) {
            holder = (ItemHolder) convertView.getTag();
        } else {
            LayoutInflater mInflater =
                    (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_grid_view_audio, parent, false);

            // Creates a ViewHolder and stores references to its child views
            holder = new ItemHolder(this);

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_audio_grid_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_audio_grid_artist);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_audio_grid);
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            // For example, a width of 720 gives image views 360 pixels tall that fill the cell's
            // width.
            layoutParams.height = gridWidth / 2;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            holder.imageView.setLayoutParams(layoutParams);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            convertView.setTag(holder);
        }

        //现在convertview一定有了
        SongBean song = songs.get(position);

        holder.titleView.setText(song.getTitle());
        holder.subtitleView.setText(song.getArtist());
        // fragmentType is set only in onCreate, so every cell in one grid gets the same style:
        // album cells show a title over a grey artist line, and artist cells hide the title and
        // pad the artist name.
        if (fragmentType == 0) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.subtitleView.setTextColor(getActivity().getResources().getColor(R.color.grey_subtitle));
        } else {
            holder.titleView.setVisibility(View.GONE);
            // Converts 8 dp to pixels using the screen density, e.g. 16 pixels at density 2.0.
            int subsize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    getActivity().getResources().getDisplayMetrics());
            holder.subtitleView.setPadding(subsize, subsize, subsize, subsize);
            holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        // The recycled image view now carries the path of the song it shows, not that of its
        // earlier song.
        holder.imageView.setTag(song.getPath());
        holder.imageView.setImageDrawable(null);

        // The grey placeholder replaces any art left from the previous binding until the new
        // thumbnail arrives.
        holder.imageView.setImageResource(R.color.grey_item);
        ThumbnailLoader loader = new ThumbnailLoader();
        // Thumbnails are requested as a square a third of the screen wide, e.g. 360 by 360 on a
        // 1080-pixel screen.
        loader.setTargetSize(CastActivity.screenWidth / 3, CastActivity.screenWidth / 3);
        loader.loadFileThumbnail(getActivity(), song.getPath(), 1, new SongArtCallback(this, holder, song));

        return convertView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_audio_album, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // getArguments must be non-null; a missing key reads as 0, giving album mode and a zero
        // width.
        gridWidth = getArguments().getInt("width");
        fragmentType = getArguments().getInt("type_fragment");
    }

    public synchronized void loadSongs(String param) {
        songsByArtist = MediaLibrary.getInstance().getSongsByArtistMap();
        if (fragmentType == 0) {
            songs = MediaLibrary.getInstance().getSongsByAlbumGroup(-1);
        } else {
            songs = MediaLibrary.getInstance().getSongsByArtistGroup(-1);
        }
        // A null result leaves the progress bar showing and the views unchanged; any non-null
        // list, even an empty one, ends the loading state.
        if (songs != null) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);

            if (adapter != null)
                adapter.notifyDataSetChanged();

            if (gridView != null) {
                gridView.setVisibility(View.VISIBLE);
            }
            // An empty list replaces the grid with the "there_is_no_content" text, formatted with
            // "music" and rendered as HTML.
            if (songs.size() == 0 && rootView != null) {
                TextView message = (TextView) rootView.findViewById(R.id.tv_audio_album);

                message.setText(Html.fromHtml(String.format(
                        getActivity().getResources().getString(R.string.there_is_no_content), "music")
                ));
                message.setVisibility(View.VISIBLE);
                if (gridView != null) {
                    gridView.setVisibility(View.GONE);
                }
            } else {
                if (gridView != null) {
                    gridView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Set the adapter to our list, set the click listener
        gridView = (GridView) rootView.findViewById(R.id.gv_audio_album);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_audio_album);
        // loadSongs runs before the adapter exists, so its adapter check skips the notify; the
        // adapter created next starts from the songs already loaded.
        loadSongs("");
        adapter = new AudioAlbumAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new FolderItemClickListener(this));
    }
}
