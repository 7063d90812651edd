/*
 * Holds the title, size, icon and checkbox views of one item_localfile row, looked up once when
 * the holder is built, so each bind in LocalFileListAdapter sets them directly without searching
 * the row again.
 */
package com.bralevia.dcdb.localOrderPackage.localFile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevia.dcdb.R;

public class LocalFileViewHolder extends RecyclerView.ViewHolder{
    public TextView tv_title;
    public TextView tv_size;
    public ImageView img_icon;
    public CheckBox checkBox;
    public LocalFileViewHolder(View itemView) {
        super(itemView);
        tv_title=itemView.findViewById(R.id.item_localfile_title);
        tv_size=itemView.findViewById(R.id.item_localfile_size);
        img_icon=itemView.findViewById(R.id.item_localfile_img);
        checkBox=itemView.findViewById(R.id.item_localfile_checkbox);
    }
}
