/** Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): load-more callback. */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when load-more is enabled and the content is scrolled to its end. */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
