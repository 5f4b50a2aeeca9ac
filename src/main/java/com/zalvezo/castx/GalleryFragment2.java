/*
 * Shows a grid of media entries from the shared media library, picking latest, all or video
 * entries by the type_fragment argument. onActivityCreated loads the list before building the
 * adapter around it. Grid taps go to GalleryItemClickListener, which writes the tapped view,
 * position and id into the package-visible fields here. A tap that cannot open its screen leaves
 * pendingPosition set, and an auto-open broadcast, handled only between onResume and onPause,
 * replays it.
 */
package com.zalvezo.castx;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvezo.castx.data.MediaEntry;
import com.zalvezo.castx.data.MediaLibrary;
import com.zalvezo.castx.data.VideoListAdapter;

import java.util.ArrayList;

public class GalleryFragment2 extends Fragment {

    private GridView gridView;
    private VideoListAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyText;
    private BroadcastReceiver autoOpenReceiver;
    private View rootView;

    ArrayList<MediaEntry> items;

    View selectedView;
    long selectedId;
    int fragmentType;

    /**
     * -1 means no tap is waiting; any other value is a grid position to replay.
     */
    int pendingPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        return rootView;
    }

    public void performPendingClick() {
        if (pendingPosition != -1) {
            Log.d("xxx", " ----- autoOpen ----- ");
            // Calls the grid's click listener again with the stored view, position and id, as if
            // the user had tapped.
            gridView.performItemClick(selectedView, pendingPosition, selectedId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type_fragment key reads as 0, the latest-entries mode.
        fragmentType = getArguments().getInt("type_fragment");
        autoOpenReceiver = new AutoOpenReceiver(this);
    }

    public synchronized void loadItems(String data) {
        // These checks see the list from the previous call, because items is replaced at the end;
        // on the first call it is null and they are skipped.
        if (items != null) {
            progressBar.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            gridView.setVisibility(View.VISIBLE);
        }
        String emptyTips = "";
        // The tip names photo and video for types 0 and 1 and video otherwise; without an empty
        // list it stays an empty string, which clears the text.
        if (fragmentType == 0 || fragmentType == 1) {
            if (items != null && items.isEmpty()) {
                emptyTips = String.format(getActivity().getResources().getString(R.string.there_is_no_content), "photo and video");
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            if (items != null && items.isEmpty()) {
                emptyTips = String.format(getActivity().getResources().getString(R.string.there_is_no_content), "video");
                emptyText.setVisibility(View.VISIBLE);
            }
        }
        if (emptyText != null) {
            emptyText.setText(Html.fromHtml(emptyTips));
        }

        if (fragmentType == 0) {
            items = MediaLibrary.getInstance().getLatestEntries();
        } else if (fragmentType == 1) {
            items = MediaLibrary.getInstance().getAllEntries();
        } else {
            items = MediaLibrary.getInstance().getVideoEntries();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        gridView = (GridView) rootView.findViewById(R.id.gv_gallery_albums);
        // Types 0 and 2 use two columns; type 1 keeps the layout's column count.
        if (fragmentType == 0 || fragmentType == 2) {
            gridView.setNumColumns(2);
        }
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_gallery_albums);
        emptyText = (TextView) rootView.findViewById(R.id.tv_gallery);
        // Must come before the adapter is built, since items is null until this call.
        loadItems("gallery fragment");
        adapter = new VideoListAdapter(getActivity(), fragmentType, items);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so auto-open broadcasts reach the fragment only
        // while it is resumed.
        getActivity().registerReceiver(autoOpenReceiver, new IntentFilter("com.zalvezo.castx.autoOpen"));
    }

    @Override
    public void onPause() {
        getActivity().unregisterReceiver(autoOpenReceiver);
        super.onPause();
    }
}
