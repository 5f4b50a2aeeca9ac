/*
 * Shows the device's songs in a list with one header row, and loads a thumbnail for each song row
 * in the background. loadSongs fills the shared songs list from the media library and may run
 * before or after the views exist, so every view it touches is null-checked. onActivityCreated
 * wires the adapter and the click listener. A tap is stored in selectedPosition, selectedView and
 * selectedItemId, so the auto-open broadcast can replay a tap that found no connected device. That
 * broadcast is received only between onResume and onPause.
 */
package com.zalvezo.castx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.MediaLibrary;
import com.zalvezo.castx.data.SongBean;
import com.zalvezo.castx.image.SystemBarTint;
import com.zalvezo.castx.image.ThumbnailLoader;

import java.util.List;

/**
 * 音频显示页面
 */
public class AudioFragment extends Fragment {

    private View rootView;
    private ProgressBar progressBar;
    private AudioListAdapter adapter;
    /**
     * Shared with AudioListAdapter and AudioItemClickListener, and null until loadSongs runs. List
     * row n shows songs.get(n - 1), because row 0 is the header.
     */
    List<SongBean> songs;// 歌曲数据
    private ListView listView;

    /**
     * Same values that AudioListAdapter.getItemViewType returns: 0 for the header, 1 for a song.
     */
    private final int viewTypeHeader = 0;
    private final int viewTypeItem = 1;
    private BroadcastReceiver receiver;
    /**
     * -1 means no pending tap. AudioItemClickListener sets it on every tap and resets it to -1
     * only when playback actually starts, so a tap deferred to the device picker stays here for
     * performSelectedItemClick.
     */
    int selectedPosition = -1;
    View selectedView;
    long selectedItemId;

    public AudioFragment() {
    }

    /**
     * Builds the header only when no recycled view is passed; a recycled header is returned
     * unchanged because its text never varies. Sizes are given in dp and converted to pixels, e.g.
     * the 30 dp height becomes 60 px at density 2.0.
     */
    View buildHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header = null;
        if (convertView == null) {
            header = new TextView(getActivity());
            convertView = header;
            header.setBackgroundColor(getActivity().getResources().getColor(R.color.light_grey));
            header.setText(getResources().getString(R.string.music));
            header.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            header.setPadding(pad, 0, 0, 0);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            convertView.setTag(header);
        } else header = (TextView) convertView.getTag();
        return convertView;
    }

    View buildSongView(int position, View convertView, ViewGroup parent) {
        AudioViewHolder holder = null;
        // A recycled view is reused only if its tag is an AudioViewHolder, since header rows carry
        // a TextView tag instead.
        if (convertView == null || !convertView.getTag().getClass().equals(AudioViewHolder.class)) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_menu_title, parent, false);
            holder = new AudioViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_header);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_item_music_list);
            convertView.setTag(holder);
        } else holder = (AudioViewHolder) convertView.getTag();
        // Offset by one for the header: row 1 shows songs.get(0).
        holder.titleView.setText(songs.get(position - 1).getTitle());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        ThumbnailLoader loader = new ThumbnailLoader();
        String path = songs.get(position - 1).getPath();
        holder.iconView.setTag(path); //tag with the path so a recycled view ignores stale image loads
        // Clearing the old image and showing the grey placeholder before the async load keeps a
        // recycled row from showing the previous song's art.
        holder.iconView.setImageDrawable(null);
        holder.iconView.setImageResource(R.color.grey_item);
        loader.setTargetSize(200, 200);
        // SongImageTarget gets the same path that was put in the icon's tag, so it can drop
        // results for a row that has since been rebound.
        loader.loadFileThumbnail(getActivity(), path, 1, new SongImageTarget(this, holder, path));
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        return convertView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_audio, container, false);
        return rootView;
    }

    public void performSelectedItemClick() {
        // performItemClick goes back through AudioItemClickListener, which now re-checks whether a
        // device is connected.
        if (selectedPosition != -1) listView.performItemClick(selectedView, selectedPosition, selectedItemId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here but registered only while the fragment is resumed.
        receiver = new AutoOpenReceiver2(this);
    }

    public synchronized void loadSongs(String filterKey) {
        // If the library returns null, nothing changes and the progress bar stays visible.
        songs = MediaLibrary.getInstance().getAllSongs(-1);
        if (songs != null) {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (adapter != null) adapter.notifyDataSetChanged();
            // With an empty list, the hint text (the string resource with "music" formatted in)
            // replaces the list view.
            if (songs.size() == 0 && rootView != null) {
                TextView hintTextView = (TextView) rootView.findViewById(R.id.tv_audio_all);
                hintTextView.setText(Html.fromHtml(String.format(getActivity().getResources().getString(R.string.there_is_no_content), "music")));
                hintTextView.setVisibility(View.VISIBLE);
                if (listView != null) listView.setVisibility(View.GONE);
            } else {
                if (listView != null) listView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) rootView.findViewById(R.id.lv_audio);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_audio);
        // Songs loaded before the views existed could not hide the progress bar in loadSongs, so
        // it is done here.
        if (songs != null && !songs.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // While songs is null the adapter reports zero rows; a later loadSongs call refreshes it.
        adapter = new AudioListAdapter(this);
        listView.setAdapter(adapter);

        CastManager castManager = CastManager.getInstance(getActivity().getApplicationContext());
        listView.setOnItemClickListener(new AudioItemClickListener(this, castManager));

        SystemBarTint normalTintManager = new SystemBarTint(getActivity());
        SystemBarTint.SystemBarConfig config = normalTintManager.getConfig();
        // On KitKat and later, the placeholder view's height is set to the navigation bar's
        // height.
        if (config.hasNavigationBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View navigationBarLayout = rootView.findViewById(R.id.navigation_bar_cast);
                ViewGroup.LayoutParams params = navigationBarLayout.getLayoutParams();
                params.height = config.getNavigationBarHeight();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the calls paired;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        getActivity().registerReceiver(receiver, new IntentFilter("com.zalvezo.castx.autoOpen"));
    }

    @Override
    public void onPause() {
        getActivity().unregisterReceiver(receiver);
        super.onPause();
    }

}
