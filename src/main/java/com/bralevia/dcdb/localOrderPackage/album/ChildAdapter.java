/*
 * Holds the image paths of one folder and the list of ticked positions; getView paints each cell
 * from that shared list and each cell's click listener edits it, so the checkboxes shown and
 * getSelectItems() read the same data.
 */
package com.bralevia.dcdb.localOrderPackage.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.bralevia.dcdb.R;
import com.wusy.wusylibrary.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the images of one folder (ShowImageActivity). A tap ticks or unticks an image; the
 * ticked positions, in tick order, are getSelectItems(). The limit of 9 images is checked by
 * ShowImageActivity when the choice is submitted.
 */
public class ChildAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;
    /**
     * Positions into list, not paths, in tick order: ticking 4 then 1 gives [4, 1]. A tap removes
     * a position if present and adds it otherwise, so none appears twice.
     */
    private final List<Integer> selectItems = new ArrayList<>();

    public ChildAdapter(Context context, List<String> list, GridView gridView) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns the live list itself, so later ticks show up in what the caller holds.
     */
    public List<Integer> getSelectItems() {
        return selectItems;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_adapter, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.child_image);
        final CheckBox checkBox = convertView.findViewById(R.id.child_checkbox);
        ImageLoaderUtil.getInstance(context).loadingImage("file://" + list.get(position), imageView);
        // A recycled cell may carry another position's tick, so the checkbox is reset from
        // selectItems on every bind.
        checkBox.setChecked(selectItems.contains(position));
        // The listener is replaced on each bind so it captures this call's position and checkBox,
        // not those of the cell's earlier use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItems.contains(position)) {
                    // Integer.valueOf picks remove(Object), which removes the value; remove(int)
                    // would drop by index, e.g. with [1, 4] a tap on 1 would remove 4.
                    selectItems.remove(Integer.valueOf(position));
                } else {
                    selectItems.add(position);
                }
                checkBox.setChecked(selectItems.contains(position));
            }
        });
        return convertView;
    }
}
