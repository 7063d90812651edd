/** Stand-in for the unpublished helper library com.wusy.wusylibrary: the view side of the MVP base. */
package com.wusy.wusylibrary.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.BaseAdapter;

/**
 * What every MVP view offers its presenter.
 */
public interface IBaseMVPView {

    Context getmContext();

    void showProgress();

    void closeProgress();

    void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter);

    void showList(BaseAdapter adapter);
}
