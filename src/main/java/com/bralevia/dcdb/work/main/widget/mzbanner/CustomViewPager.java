/*
 * Draws pager children by distance from the pager's horizontal center, so the page nearest the
 * center is drawn last and overlaps its neighbours. Distances are cached in two structures: a
 * sorted list of distances and a map from distance to child index.
 */
package com.bralevia.dcdb.work.main.widget.mzbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {

    private ArrayList<Integer> childCenterXAbs = new ArrayList<>();
    private SparseArray<Integer> childIndex = new SparseArray<>();

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Children may draw into the padding, so neighbouring pages show at the sides.
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // 防止调用getChildAt时，不停的计算子view的position
        if (i == 0 || childIndex.size() != childCount) {
            this.childCenterXAbs.clear();
            this.childIndex.clear();
            int viewCenterX = getViewCenterX(CustomViewPager.this);
            for (int index = 0; index < childCount; index++) {
                int childAbs = Math.abs(viewCenterX - getViewCenterX(getChildAt(index)));
                if (this.childIndex.get(childAbs) != null) {
                    // Bumping a repeated distance keeps map keys unique, so the map's size matches
                    // childCount and the cache is not rebuilt on every call.
                    childAbs++;
                }
                this.childCenterXAbs.add(childAbs);
                this.childIndex.append(childAbs, index);
            }
            Collections.sort(this.childCenterXAbs);
        }
        return this.childIndex.get(this.childCenterXAbs.get(childCount - 1 - i));
    }

    private int getViewCenterX(View v) {
        int[] position = new int[2];
        v.getLocationOnScreen(position);
        return position[0] + v.getWidth() / 2;
    }
}
