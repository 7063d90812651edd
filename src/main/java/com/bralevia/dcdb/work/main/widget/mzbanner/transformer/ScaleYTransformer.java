package com.bralevia.dcdb.work.main.widget.mzbanner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleYTransformer implements ViewPager.PageTransformer {

    /**
     * Lower bound for the vertical scale of pages away from the center.
     */
    private static final float MIN_SCALE = 0.9f;

    /**
     * Scale is 1 - |position|, never below 0.9. Position 0.05 gives 0.95, and position 0.5 or
     * beyond gives 0.9.
     */
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) { // [-1,1]
            // Scale the page down (between MIN_SCALE and 1)
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            page.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleY(MIN_SCALE);
        }
    }
}
