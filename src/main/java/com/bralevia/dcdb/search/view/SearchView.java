/*
 * Search screen: the user types a query and presses the keyboard's search action, and the
 * presenter is asked to search. Results are shown on three pages held in a ViewPager: all results,
 * contacts and tasks. init builds the three fragments and wires the tabs, the listeners and the
 * loading dialog. onEditorAction shows the dialog and calls startSearch, which either rejects a
 * blank query or passes it to the presenter. showListFragment fans a result bean out to all three
 * pages.
 */
package com.bralevia.dcdb.search.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.search.bean.SearchBean;
import com.bralevia.dcdb.search.presenter.SearchFragmentAdapter;
import com.bralevia.dcdb.search.presenter.SearchPresenter;
import com.wusy.wusylibrary.base.BaseMVPActivity;
import com.wusy.wusylibrary.util.LoadingViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchView extends BaseMVPActivity<ISearchView, SearchPresenter> implements ISearchView, View.OnClickListener, TextView.OnEditorActionListener {
    private LinearLayout ll_cancel;
    private EditText et_content;
    private LoadingViewUtil loadingViewUtil;
    private Dialog dialog;
    private List<Fragment> fragmentList;
    private SearchFragmentAdapter fragmentAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SearchListFragmentView fragment_person;
    private SearchListAllFragmentView fragment_all;
    private SearchListFragmentView fragment_task;
    /**
     * Tab labels, indexed like fragmentList. The second and third also serve as the fragments'
     * "title" arguments, so they must stay identical to the strings SearchListFragmentView
     * compares against.
     */
    private String[] titles = new String[]{"全部", "联系人", "事项"};

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }


    @Override
    public int getContentViewId() {
        return R.layout.view_main_search;
    }

    @Override
    public void findView() {
        et_content = findViewById(R.id.view_search_et_content);
        ll_cancel = findViewById(R.id.view_search_ll_cancel);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);
    }

    @Override
    public void init() {
        fragmentList = new ArrayList<>();
        fragment_all = new SearchListAllFragmentView();
        Bundle bundle = new Bundle();
        fragment_person = new SearchListFragmentView();
        bundle.putString("title", "联系人");
        fragment_person.setArguments(bundle);
        fragment_task = new SearchListFragmentView();
        // A new Bundle for the task fragment, so the two fragments do not share one arguments
        // object.
        bundle = new Bundle();
        bundle.putString("title", "事项");
        fragment_task.setArguments(bundle);
        // The add order sets the page order and must match titles.
        fragmentList.add(fragment_all);
        fragmentList.add(fragment_person);
        fragmentList.add(fragment_task);
        fragmentAdapter = new SearchFragmentAdapter(getSupportFragmentManager(), fragmentList);
        ll_cancel.setOnClickListener(this);
        et_content.setOnEditorActionListener(this);
        loadingViewUtil = LoadingViewUtil.getInstance();
        dialog = loadingViewUtil.createLoadingDialog(this, "搜索中");
        Timer timer = new Timer();
        // Shows the keyboard once, 100 ms after init, on the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread, so the keyboard call is
                // posted to the UI thread, where view and input-method calls belong.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clickSearch();
                    }
                });
            }
        }, 100);
        // A limit of 2 keeps both other pages alive beside the current one, so all three fragments
        // stay created and showListFragment can update pages that are off screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.mingtu_blue));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Gives each tab a custom layout whose text comes from titles[i], so titles needs at least
        // as many entries as the adapter has pages.
        for (int i = 0; i < fragmentAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tab_localfile_select);
            }
            ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setText(titles[i]);
        }
    }


    @Override
    public void showProgress() {
        loadingViewUtil.showDialog(dialog);
    }

    @Override
    public void closeProgress() {
        loadingViewUtil.dismissDialog(dialog);
    }

    /**
     * Results reach the lists through showListFragment and the fragments, so these list hooks do
     * nothing on this screen.
     */
    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {

    }

    @Override
    public void showList(BaseAdapter adapter) {

    }

    @Override
    public void clickSearch() {
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        InputMethodManager inputMethodManager = (InputMethodManager) et_content.getContext().getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(et_content, 0);
    }

    @Override
    public void hideKeyBox() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);//隐藏键盘
    }

    /**
     * bean and its param must be non-null. A null or empty list becomes a new empty list, so a
     * search with no hits clears the old rows on the contacts and task pages instead of leaving
     * them.
     */
    @Override
    public void showListFragment(SearchBean bean) {
        List<SearchBean.ParamBean.PersonBean> listPerson = bean.getParam().getPerson();
        List<SearchBean.ParamBean.ListBean> listTask = bean.getParam().getList();

        if (listPerson == null || listPerson.size() == 0) {

            fragment_person.updateList(new ArrayList());
        } else {
            fragment_person.updateList(listPerson);
        }
        if (listTask == null || listTask.size() == 0) {
            fragment_task.updateList(new ArrayList());
        } else {
            fragment_task.updateList(listTask);
        }
        // The all-results page gets the whole bean and hides its empty sections itself.
        fragment_all.updateList(bean);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_search_ll_cancel) {
            finish();
        }
    }

    /**
     * Only the search action triggers a search. Returning false leaves the event unconsumed, so
     * default handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The dialog opens before the query is checked, which is why startSearch closes it on
            // the blank-query path.
            showProgress();
            startSearch();
        }
        return false;
    }

    /**
     * Blank or whitespace-only input, e.g. "  ", trims to "" and is rejected with a toast.
     * Otherwise the trimmed key goes to the presenter and the keyboard is hidden.
     */
    private void startSearch() {
        String key = et_content.getText().toString().trim();
        if (key.equals("")) {
            showToast("请输入要搜索的内容");
            closeProgress();
            return;
        }
        getmPresenter().search(key);
        hideKeyBox();
    }

    @Override
    public Context getmContext() {
        return this;
    }
}
