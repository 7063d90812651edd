/*
 * Holds one person row's avatar and name views, found once in the constructor from the row layout
 * so binding code reuses them instead of searching the row again.
 */
package com.bralevia.dcdb.contacts.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralevia.dcdb.R;
import com.wusy.wusylibrary.view.AvatarImageView;

public class PersonViewHolder extends RecyclerView.ViewHolder {
    public AvatarImageView headIcon;
    public TextView tv_name;

    public PersonViewHolder(View itemView) {
        super(itemView);
        headIcon = itemView.findViewById(R.id.item_search_headicon);
        tv_name = itemView.findViewById(R.id.item_search_name);
    }

}
