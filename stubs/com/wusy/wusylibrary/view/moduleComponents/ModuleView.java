/** Stand-in for the unpublished helper library com.wusy.wusylibrary: a list of icon/title/text cells. */
package com.wusy.wusylibrary.view.moduleComponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A title (the layout's android:text, shown unless isShowTitle(false)) over a RecyclerView of
 * ModuleViewBean cells.
 */
public class ModuleView extends LinearLayout {
    private TextView titleView;
    private RecyclerView recyclerView;

    public ModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();

        float density = getResources().getDisplayMetrics().density;
        titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (6 * density));
        titleView.setText(title);
        titleView.setVisibility(title == null ? GONE : VISIBLE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(context);
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ModuleView isShowTitle(boolean show) {
        titleView.setVisibility(show && titleView.getText().length() > 0 ? VISIBLE : GONE);
        return this;
    }

    /** Shows the cells; a click starts activities from the given context. */
    public void showRecycelerView(Context context, List<ModuleViewBean> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
        recyclerView.setAdapter(new ModuleViewAdapter(context, list));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
