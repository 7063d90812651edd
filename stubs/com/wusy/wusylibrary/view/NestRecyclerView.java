/** Stand-in for the unpublished helper library com.wusy.wusylibrary: a RecyclerView for scroll containers. */
package com.wusy.wusylibrary.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** RecyclerView that measures to the full height of its items, so it can sit in a scroll container. */
public class NestRecyclerView extends RecyclerView {

    public NestRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
