/*
 * Fragment showing search results split into a task section and a contacts section, each with a
 * count label and its own list. findView binds the widgets and init attaches one adapter per list.
 * updateList feeds those adapters, so it relies on both having run first. A section with no
 * results is hidden rather than shown empty.
 */
package com.bralevia.dcdb.search.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.search.bean.SearchBean;
import com.bralevia.dcdb.search.presenter.SearchPersonAdapter;
import com.bralevia.dcdb.search.presenter.SearchTaskAdapter;
import com.wusy.wusylibrary.base.BaseFragment;

import java.util.List;

public class SearchListAllFragmentView extends BaseFragment {
    private LinearLayout ll_constacts;
    private LinearLayout ll_task;
    private TextView tv_taskCount;
    private TextView tv_constactsCount;
    private RecyclerView rv_constacts;
    private RecyclerView rv_task;
    private SearchTaskAdapter taskAdapter;
    private SearchPersonAdapter personAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.view_search_all;
    }

    @Override
    public void findView(View view) {
        ll_constacts = view.findViewById(R.id.view_search_all_ll_constacts);
        ll_task = view.findViewById(R.id.view_search_all_ll_task);
        tv_taskCount = view.findViewById(R.id.view_search_all_tv_taskcount);
        tv_constactsCount = view.findViewById(R.id.view_search_all_tv_constactscount);
        rv_constacts = view.findViewById(R.id.view_search_all_rv_constacts);
        rv_task = view.findViewById(R.id.view_search_all_rv_task);
    }

    @Override
    public void init() {
        taskAdapter = new SearchTaskAdapter(getContext());
        personAdapter = new SearchPersonAdapter(getContext());
        rv_task.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_constacts.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_task.setAdapter(taskAdapter);
        rv_constacts.setAdapter(personAdapter);
    }

    /**
     * Reads both lists from the bean's param object, so bean and its param must be non-null. Each
     * section is handled on its own, so a result with only contacts shows just the contacts block.
     */
    public void updateList(SearchBean bean) {

        List<SearchBean.ParamBean.PersonBean> listPerson = bean.getParam().getPerson();
        List<SearchBean.ParamBean.ListBean> listTask = bean.getParam().getList();
        // Null and empty lists are treated alike: the section is hidden, and its adapter keeps its
        // previous list out of sight.
        if (listTask == null || listTask.size() == 0) {
            ll_task.setVisibility(View.GONE);
        } else {
            ll_task.setVisibility(View.VISIBLE);
            // The count is shown in parentheses, e.g. 3 tasks gives "(3)".
            tv_taskCount.setText("(" + listTask.size() + ")");
            taskAdapter.setList(listTask);
            taskAdapter.notifyDataSetChanged();
        }

        if (listPerson == null || listPerson.size() == 0) {
            ll_constacts.setVisibility(View.GONE);
        } else {
            ll_constacts.setVisibility(View.VISIBLE);
            tv_constactsCount.setText("(" + listPerson.size() + ")");
            personAdapter.setList(listPerson);
            personAdapter.notifyDataSetChanged();
        }


    }
}
