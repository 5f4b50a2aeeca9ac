/*
 * Animates ViewPager pages: the centred page is shown full size and fully opaque. Neighbouring
 * pages shrink to at most 90 percent size and fade to half opacity. Pages more than one page width
 * away are hidden.
 */
package com.zalvezo.castx.image;

import android.support.v4.view.ViewPager;
import android.view.View;

public class PageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        if (position < -1.0f) {
            page.setAlpha(0.0f);
        } else if (position <= 1.0f) {
            // Scale is 1 minus the distance from the centre, but never below 0.9. For example,
            // position 0.05 gives 0.95 and position 0.5 gives 0.9.
            float scaleFactor = Math.max(0.9f, 1.0f - Math.abs(position));
            float vertMargin = ((float) pageHeight) * (1.0f - scaleFactor) / 2.0f;
            float horzMargin = ((float) pageWidth) * (1.0f - scaleFactor) / 2.0f;
            if (position < 0.0f) {
                // Shrinking leaves a margin at the sides, so the page is moved back toward the
                // centre. For example, a 1000x2000 page at scale 0.9 has a 50 px horizontal margin
                // and a 100 px vertical margin, so it moves 50 - 100/2 = 0 px.
                page.setTranslationX(horzMargin - (vertMargin / 2.0f));
            } else {
                page.setTranslationX(-horzMargin + (vertMargin / 2.0f));
            }
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            // 0.100000024f is 1f - 0.9f in float arithmetic, so scale 0.9 to 1 maps to alpha 0.5
            // to 1. For example, scale 0.95 gives alpha 0.75.
            page.setAlpha(((scaleFactor - 0.9f) / 0.100000024f) * 0.5f + 0.5f);
        } else {
            page.setAlpha(0.0f);
        }
    }
}
