/*
 * Compound view that inflates a calendar-style layout into itself and lets a caller set a month
 * label, a day label and the background of a colored strip in one call. Every constructor chains
 * to the three-argument one, which inflates the layout and then looks up the child views, so
 * createCaledarIcon works right after construction.
 */
package com.bralevia.dcdb.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevia.dcdb.R;

public class CalendarIconView extends LinearLayout {
    private TextView tv_month;
    private TextView tv_day;
    private LinearLayout ll_stateColor;
    private View view;
    private Context mContext;

    public CalendarIconView(Context context) {
        this(context, null);
    }

    public CalendarIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Passing this as the root attaches the inflated children to this layout, so view is this
        // same LinearLayout and findView searches its children.
        view = LayoutInflater.from(context).inflate(R.layout.view_caledar, this);
        findView();
    }

    private void findView() {
        tv_month = view.findViewById(R.id.view_caledar_tv_month);
        tv_day = view.findViewById(R.id.view_caledar_tv_day);
        ll_stateColor = view.findViewById(R.id.view_caledar_ll_statecolor);
    }

    /**
     * colorId is a resource id, not a color value, because setBackgroundResource resolves it as a
     * resource.
     */
    public void createCaledarIcon(int colorId, String month, String day) {
        ll_stateColor.setBackgroundResource(colorId);
        tv_day.setText(day);
        tv_month.setText(month);
    }
}
