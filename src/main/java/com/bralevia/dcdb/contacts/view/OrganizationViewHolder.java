/*
 * Holds one organization row's icon and name views, looked up once from the row layout so an
 * adapter can bind them without repeated findViewById calls.
 */
package com.bralevia.dcdb.contacts.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevia.dcdb.R;

public class OrganizationViewHolder extends RecyclerView.ViewHolder {

    public ImageView imgIcon;
    public TextView tv_name;

    public OrganizationViewHolder(View itemView) {
        super(itemView);
        imgIcon = itemView.findViewById(R.id.item_contacts_icon);
        tv_name = itemView.findViewById(R.id.item_contacts_name);
    }
}
