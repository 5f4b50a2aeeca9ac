/*
 * Caches the label TextView of one navigation menu row.
 */
package com.zalvezo.castx.data;

import android.widget.TextView;

class MenuItemHolder {
    final MenuAdapter adapter;
    TextView label;

    MenuItemHolder(MenuAdapter adapter) {
        this.adapter = adapter;
    }
}
