/*
 * Fills the device picker from the activity's shared devices list. Each row shows a title, a
 * subtitle and a check icon when it is the current device. Cast rows use the route's name and
 * description and match on the route. DLNA rows show the device's toString with a "DLNA" subtitle
 * and match on the wrapped UPnP device. The current device is read from CastManager on every
 * getView, so notifyDataSetChanged is enough to move the check mark.
 */
package com.zalvezo.castx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;

class RouteListAdapter2 extends BaseAdapter {
    final CastActivity activity;

    RouteListAdapter2(CastActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return activity.devices == null ? 0 : activity.devices.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteViewHolder2 holder = null;
        if (convertView == null) {
            holder = new RouteViewHolder2(activity);
            convertView = activity.getLayoutInflater().inflate(R.layout.item_list_route, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_dialog_route_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_dialog_route_des);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_list_route);
            convertView.setTag(holder);
        } else holder = (RouteViewHolder2) convertView.getTag();
        PlaybackState route = activity.devices.get(position);
        // May be null when nothing is connected; both branches below check for that.
        PlaybackState selected = CastManager.getInstance(activity.getApplicationContext()).getCurrentDevice();

        boolean isSelected = false;
        // An entry of any other type keeps a null title and a hidden icon.
        String title = null;
        if (route.getType() == PlaybackState.TYPE_CAST) {
            android.support.v7.media.MediaRouter.RouteInfo info = route.getRoute();
            title = info.getName();
            holder.subtitleView.setText(info.getDescription());
            isSelected =
                    selected != null
                            && route.getRoute().equals(selected.getRoute());
        } else if (route.getType() == PlaybackState.TYPE_DLNA) {
            title = route.getDevice().toString();
            holder.subtitleView.setText("DLNA");
            // A current entry whose device RemoveDeviceTask2 cleared matches no DLNA row.
            isSelected = selected != null && selected.getDevice() != null && selected.getDevice().equals(route.getDevice());
        }
        holder.titleView.setText(title);
        if (isSelected) holder.iconView.setVisibility(View.VISIBLE);
        else holder.iconView.setVisibility(View.GONE);
        return convertView;
    }
}
