/** Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): refresh callback. */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls to refresh or autoRefresh() runs. */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
