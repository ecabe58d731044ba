/*
 * Declares a ViewPager subtype that otherwise behaves as ViewPager does.
 */
package com.prinerel.ui.viewpagers;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of zoomable TouchImageViews. ViewPager asks a page's canScrollHorizontally before it
 * turns the page, and a zoomed TouchImageView answers true until its edge shows, so a drag pans
 * the image first.
 */
public class ExtendedViewPager extends ViewPager {

    /**
     * Layout inflation calls the AttributeSet constructor, so this one lets the pager be declared
     * in XML.
     */
    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
