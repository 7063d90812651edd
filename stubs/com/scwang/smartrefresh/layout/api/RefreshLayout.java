/** Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): the layout's interface. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** The calls the app makes on a refresh layout. */
public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setEnableLoadMore(boolean enabled);

    /** Shows the refresh indicator and runs the refresh listener. */
    void autoRefresh();

    /** Stops the refresh indicator; nothing happens when no refresh is running. */
    void finishRefresh();

    /** Ends a load-more; nothing happens when none is running. */
    void finishLoadMore();
}
