/*
 * Single-list fragment whose adapter type is chosen from its "title" argument: the task label gets
 * a task adapter, and the contacts label gets a person adapter. updateList later swaps new data
 * into whichever adapter was attached.
 */
package com.bralevia.dcdb.search.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.search.presenter.SearchPersonAdapter;
import com.bralevia.dcdb.search.presenter.SearchTaskAdapter;
import com.wusy.wusylibrary.base.BaseFragment;
import com.wusy.wusylibrary.base.BaseRecyclerAdapter;

import java.util.List;

public class SearchListFragmentView extends BaseFragment {

    private RecyclerView recyclerView;
    private String title;

    @Override
    public int getContentViewId() {
        return R.layout.view_search;
    }

    @Override
    public void findView(View view) {
        recyclerView = view.findViewById(R.id.view_search_recycler);
    }

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Bundle bundle = getArguments();
        // Requires arguments holding a "title" string, as SearchView sets them. Titles are
        // compared by exact string, and one matching neither label leaves the list with no
        // adapter.
        title = bundle.getString("title");

        if (title.equals("事项")) {
            SearchTaskAdapter adapter = new SearchTaskAdapter(getContext());
            recyclerView.setAdapter(adapter);
        }
        if (title.equals("联系人")) {
            SearchPersonAdapter adapter = new SearchPersonAdapter(getContext());
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Takes a raw List because the element type depends on which adapter was picked. If no adapter
     * was set, the call does nothing.
     */
    public void updateList(List list) {
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

    }
}
