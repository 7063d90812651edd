/*
 * Holds the avatar and name views of one contact row, looked up once from the row view so an
 * adapter can bind them without repeated searches.
 */
package com.bralevia.dcdb.search.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralevia.dcdb.R;
import com.wusy.wusylibrary.view.AvatarImageView;

public class SearchListPersonViewHolder extends RecyclerView.ViewHolder {

    public AvatarImageView headIcon;
    public TextView tv_name;

    public SearchListPersonViewHolder(View itemView) {
        super(itemView);
        headIcon = itemView.findViewById(R.id.item_search_headicon);
        tv_name = itemView.findViewById(R.id.item_search_name);
    }
}
