/*
 * Supplies the rows of the navigation menu: Gallery, Audio, and then either Settings alone for
 * premium users or a Get premium row followed by Settings for others. The premium state comes from
 * LicenseManager both for the row count and for row 2. Each row gets an icon with 8 dp padding,
 * and the row at selectedIndex is drawn bold on a light grey background.
 */
package com.zalvezo.castx.data;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvezo.license.LicenseManager;
import com.zalvezo.castx.R;

public class MenuAdapter extends BaseAdapter {
    private Context context;
    private int selectedIndex;
    private String label;

    public MenuAdapter(Context context, String label) {
        this.context = context;
        this.label = label;
    }

    /**
     * Three rows for premium users and four otherwise; positions 0 to getCount() - 1 map to the
     * branches in buildView.
     */
    @Override
    public int getCount() {
        if (LicenseManager.getInstance(context).isPremium()) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Rows carry no data objects, because buildView chooses each row's content from its position
     * alone.
     */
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
        return buildView(position, convertView, parent);
    }

    private View buildView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder holder;
        // Reuses the recycled row only when its tag's class is MenuItemTag; otherwise it inflates
        // a new row and stores the new holder as its tag.
        if (convertView != null && convertView.getTag().getClass().equals(MenuItemTag.class)) {
            holder = (MenuItemHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_menu_content, parent, false);
            holder = new MenuItemHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.tv_item_content);
            convertView.setTag(holder);
        }
        int padding_in_dp = 8;
        // Converts 8 dp to pixels for the current screen density, for example 16 px at density
        // 2.0.
        int padding_in_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding_in_dp, context.getResources().getDisplayMetrics());
        holder.label.setCompoundDrawablePadding(padding_in_px);
        if (position == 0) {
            holder.label.setText("Gallery");
            holder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gallery, 0, 0, 0);
        } else if (position == 1) {
            holder.label.setText("Audio");
            holder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_audio, 0, 0, 0);
        } else if (position == 2) {
            // Replaces the row's tag with the string naming the item the row shows.
            if (LicenseManager.getInstance(context).isPremium()) {
                convertView.setTag("Settings");
                holder.label.setText("Settings");
                holder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings, 0, 0, 0);
            } else {
                convertView.setTag("Premium");
                holder.label.setText(context.getResources().getString(R.string.get_premium));
                holder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_premium, 0, 0, 0);
            }
        } else if (position == 3) {
            holder.label.setText("Settings");
            holder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings, 0, 0, 0);
        }
        // selectedIndex starts at 0, so Gallery is highlighted until setSelectedIndex is called.
        if (selectedIndex == position) {
            holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            convertView.setBackgroundColor(context.getResources().getColor((R.color.light_grey)));
        }
        return convertView;
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
    }
}
