/*
 * Stores the tapped drawer row and closes the drawer; the action itself runs in
 * DrawerToggle.onDrawerClosed. Only rows 0 and 1 move the highlighted selection. A row tagged
 * "Premium" also sets reconnectPending.
 */
package com.zalvezo.castx;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final CastActivity activity;

    MenuItemClickListener(CastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getTag().equals("Premium"))
            activity.reconnectPending = true;
        activity.clickedMenuPosition = position;
        if (position < 2) {
            activity.selectedIndex = position;
            activity.menuAdapter.setSelectedIndex(position);
            activity.menuAdapter.notifyDataSetChanged();
        }
        activity.drawerLayout.closeDrawer(activity.leftMenu);
    }
}
