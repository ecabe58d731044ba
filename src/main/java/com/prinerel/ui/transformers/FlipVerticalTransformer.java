package com.prinerel.ui.transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages flip about their horizontal axis in place; each shows only while it faces the viewer.
 */
public class FlipVerticalTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setRotationX(180f * position);
        page.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
    }
}
