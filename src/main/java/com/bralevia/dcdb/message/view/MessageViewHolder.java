/*
 * Holds the views of one message row, looked up once from the item layout when the holder is
 * created. The adapter that binds rows can then set the icon, red mark, title, date and content
 * without searching again. The fields are public so that adapter can write to them directly.
 */
package com.bralevia.dcdb.message.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevia.dcdb.R;
import com.wusy.wusylibrary.view.AvatarImageView;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    public AvatarImageView img_icon;
    public ImageView img_redIcon;
    public TextView tv_title;
    public TextView tv_date;
    public TextView tv_content;
    public TextView tv_delete;
    public LinearLayout content;
    public TextView tv_no_receive;

    /**
     * The item view must come from a layout that contains all eight ids, or the matching fields
     * stay null.
     */
    public MessageViewHolder(View item) {
        super(item);
        img_icon = item.findViewById(R.id.item_message_icon);
        img_redIcon = item.findViewById(R.id.item_message_redicon);
        tv_title = item.findViewById(R.id.item_message_title);
        tv_date = item.findViewById(R.id.item_message_date);
        tv_content = item.findViewById(R.id.item_message_content);
        tv_delete = item.findViewById(R.id.tv_delete);
        content = item.findViewById(R.id.item_message);
        tv_no_receive = item.findViewById(R.id.tv_no_receive);
    }
}
