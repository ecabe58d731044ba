/*
 * Turns a pager's slide into a flip about each page's horizontal axis.
 */
package com.prinerel.ui.transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages flip about their horizontal axis in place. A page past half a turn shows its back: it is
 * hidden, so that it takes no touches either.
 */
public class FlipVerticalTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Cancels the slide so that pages overlap: at position 0.3 a page is turned 54 degrees and
        // shown, and at 0.6 it is turned 108 degrees and hidden.
        page.setTranslationX(-position * page.getWidth());
        page.setRotationX(180f * position);
        page.setVisibility(Math.abs(position) < 0.5f ? View.VISIBLE : View.INVISIBLE);
    }
}
