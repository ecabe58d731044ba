/*
 * Tilts each pager page by an angle proportional to its offset from the current page.
 */
package com.prinerel.ui.transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages rotate about the middle of their bottom edge as they slide, the next one turned away to
 * the right and the previous one to the left.
 */
public class RotateDownTransformer implements ViewPager.PageTransformer {

    private static final float ROTATION = 15f;

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight());
        // The angle grows with position: 15 degrees at 1, -15 at -1, and 0 for the page in place.
        page.setRotation(ROTATION * position);
    }
}
