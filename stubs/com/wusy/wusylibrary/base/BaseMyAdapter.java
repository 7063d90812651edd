/** Stand-in for the unpublished helper library com.wusy.wusylibrary: base class of the ListView adapters. */
package com.wusy.wusylibrary.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over a list; subclasses build the row views in initView.
 */
public abstract class BaseMyAdapter<T> extends BaseAdapter {

    private List<T> list;

    public BaseMyAdapter(Context context, List<T> list) {
        this.list = list;
    }

    public abstract View initView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    public List<T> getList() {
        return list;
    }
}
