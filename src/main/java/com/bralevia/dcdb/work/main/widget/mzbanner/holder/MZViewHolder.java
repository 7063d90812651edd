/*
 * Contract for building a page view and binding one item's data by position.
 */
package com.bralevia.dcdb.work.main.widget.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context,int position, T data);
}
