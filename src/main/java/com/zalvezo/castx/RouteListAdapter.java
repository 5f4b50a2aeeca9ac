/*
 * Supplies the device picker rows straight from the activity's shared devices list. AddDeviceTask,
 * RemoveDeviceTask and MediaRouteCallback change that list and then call notifyDataSetChanged.
 * Each row shows a name, a description and a check icon when its entry is CastManager's current
 * device. Recycled rows get their RouteViewHolder back through the view tag.
 */
package com.zalvezo.castx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;

class RouteListAdapter extends BaseAdapter {
    final UnfoldActivity activity;

    RouteListAdapter(UnfoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return activity.devices == null ? 0 : activity.devices.size();
    }

    @Override
    public Object getItem(int position) {
        // Fixed values are returned; RouteItemClickListener reads activity.devices by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteViewHolder holder;
        String title = null;
        boolean selected = false;

        // A new row is inflated with no parent, and its holder caches the three child views in the
        // tag.
        if (convertView == null) {
            holder = new RouteViewHolder(activity);
            convertView = activity.getLayoutInflater().inflate(R.layout.item_list_route, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_dialog_route_title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_dialog_route_des);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_list_route);
            convertView.setTag(holder);
        } else {
            holder = (RouteViewHolder) convertView.getTag();
        }

        PlaybackState state = activity.devices.get(position);
        PlaybackState current = CastManager.getInstance(activity.getApplicationContext()).getCurrentDevice();
        // Cast rows use the route name and description and are selected when the route equals the
        // current one. DLNA rows show the device's toString with the label "DLNA", and devices are
        // compared only while the current state still holds one.
        if (state.getType() == PlaybackState.TYPE_CAST) {
            title = state.getRoute().getName();
            holder.descriptionView.setText(state.getRoute().getDescription());
            if (current != null && state.getRoute().equals(current.getRoute())) {
                selected = true;
            }
        } else if (state.getType() == PlaybackState.TYPE_DLNA) {
            title = state.getDevice().toString();
            holder.descriptionView.setText("DLNA");
            if (current != null && current.getDevice() != null) {
                selected = current.getDevice().equals(state.getDevice());
            }
        }

        holder.titleView.setText(title);
        // Visibility is set in both branches because a recycled row may still show the previous
        // row's icon.
        if (selected) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
