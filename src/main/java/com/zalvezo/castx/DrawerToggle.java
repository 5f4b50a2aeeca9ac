/*
 * Drives the side drawer. While the drawer slides, it pushes the content view right by up to a
 * third of the view's width, on a decelerating curve. When the drawer closes, it acts on the row
 * MenuItemClickListener recorded. Rows 0 and 1 swap the main fragment. Row 2 opens settings for
 * premium users and the premium screen for others. Row 3 opens settings.
 */
package com.zalvezo.castx;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zalvezo.license.LicenseManager;

class DrawerToggle extends ActionBarDrawerToggle {
    final CastActivity activity;
    /**
     * The first activity is used for shared state; activity1 is only passed to the superclass.
     */
    DrawerToggle(final CastActivity activity, Activity activity1, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        super(activity1, drawerLayout, toolbar, openRes, closeRes);
        this.activity = activity;
    }

    DecelerateInterpolator interpolator = new DecelerateInterpolator();

    @Override
    public void onDrawerOpened(final View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        View contentView1 = activity.drawerLayout.getChildAt(0);
        // The width is divided as an int before scaling. A 900 px width gives at most 300 px. At
        // slideOffset 0.5 the interpolation is 1 - 0.5² = 0.75, so the push is 225 px.
        float push1 = contentView1.getMeasuredWidth() / 3 * interpolator.getInterpolation(slideOffset);
        contentView1.setTranslationX(push1);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // -1 means no row was tapped, e.g. the drawer was closed by a swipe, so nothing is opened
        // or replaced.
        if (activity.clickedMenuPosition == 2) {
            if (LicenseManager.getInstance(activity).isPremium()) {
                activity.startActivityForResult(new Intent(activity, SettingsActivity.class), 1);
            } else {
                Intent intent = new Intent(activity, PremiumActivity.class);
                activity.startActivity(intent);
            }
        } else if (activity.clickedMenuPosition == 3) {
            activity.startActivityForResult(new Intent(activity, SettingsActivity.class), 1);
        }
        //transaction the fragment
        if (activity.clickedMenuPosition != activity.shownMenuPosition) {
            if (activity.clickedMenuPosition == 0)
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.ll_drawer_layout, new GalleryFragment()).commit();
            else if (activity.clickedMenuPosition == 1)
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.ll_drawer_layout, new CastGalleryFragment()).commit();
        }
        activity.shownMenuPosition = activity.clickedMenuPosition;
        // Reset so that a later close without a tap does nothing.
        activity.clickedMenuPosition = -1;
    }
}
