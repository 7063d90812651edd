/*
 * Holds the views of one task row, a CalendarIconView date badge plus title, content and date
 * text. They are looked up once so an adapter can fill them for each item.
 */
package com.bralevia.dcdb.search.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralevia.dcdb.R;

public class SearchListTaskViewHolder extends RecyclerView.ViewHolder {
    public CalendarIconView imgIcon;
    public TextView tv_title;
    public TextView tv_content;
    public TextView tv_date;

    public SearchListTaskViewHolder(View itemView) {
        super(itemView);
        imgIcon = itemView.findViewById(R.id.item_search_icon);
        tv_title = itemView.findViewById(R.id.item_search_title);
        tv_content = itemView.findViewById(R.id.item_search_content);
        tv_date = itemView.findViewById(R.id.item_search_date);
    }
}
