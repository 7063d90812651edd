/*
 * Shows the work portal screen in one of two layouts picked by the "layout" argument. Value 1
 * shows a block layout built by WorkMainViewHelper, and 0 or any other value shows a three-column
 * RecyclerView grid. init asks the presenter for data, and showList passes the adapter it receives
 * to fillData, which sets up the grid or the blocks. getContentViewId stores the layout number in
 * a field that fillData reads later. onActivityResult handles request 101 by rebuilding the host
 * activity's bottom tabs, giving tab 1 a new layout argument.
 */
package com.bralevia.dcdb.work.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.main.view.MainView;
import com.bralevia.dcdb.search.view.SearchView;
import com.bralevia.dcdb.util.SystemUtils;
import com.bralevia.dcdb.work.main.bean.PortalBean;
import com.bralevia.dcdb.work.main.presenter.WorkMainPresenter;
import com.wusy.wusylibrary.base.BaseMVPFragment;
import com.wusy.wusylibrary.view.TitleView;
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkMainView extends BaseMVPFragment<IWorkMainView, WorkMainPresenter> implements IWorkMainView {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TitleView title;
    private RecyclerView m_recyclerView;

    private LinearLayout block_container;

    /**
     * Block layout only: the presenter's plate list, and listTemp, a separate list of the same
     * items that the click handlers read by index.
     */
    private List<PortalBean.ParamBean.ResultBean.ShowPlatesBean> list;
    private List<PortalBean.ParamBean.ResultBean.ShowPlatesBean> listTemp;

    /**
     * Written by getContentViewId from the arguments and read by fillData, so both always follow
     * the same layout choice.
     */
    private int layout;

    public WorkMainView() {

    }


    /**
     * Puts no "layout" int, so getContentViewId reads the Bundle default 0 and shows the grid.
     */
    public static WorkMainView newInstance(String param1, String param2) {
        WorkMainView fragment = new WorkMainView();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected WorkMainPresenter createPresenter() {
        return new WorkMainPresenter();
    }

    @Override
    public int getContentViewId() {
        // Needs arguments to be set; a missing "layout" key reads as 0, which falls to the grid
        // layout.
        layout = getArguments().getInt("layout");
        switch (layout) {
            case 1:
                return R.layout.fragment_work_main_view_pubuliu;
            case 0:
            default:
                return R.layout.fragment_work_main_view;
        }
    }

    @Override
    public void findView(View view) {
        // The title's more button opens SearchView; rv and block_container are looked up in
        // whichever layout getContentViewId chose.
        title = view.findViewById(R.id.titleview);
        title.setTitle(getString(R.string.main_work_title))
                .showMoreButton(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), SearchView.class);
                        startActivity(intent);
                    }
                })
                .changeMoreImgResource(R.mipmap.main_search)
                .build();
        m_recyclerView = view.findViewById(R.id.rv);
        block_container = view.findViewById(R.id.block_container);
    }

    @Override
    public void init() {
        // init only starts loading; the view is filled later, when an adapter arrives through
        // showList.
        mPresenter.getData();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public Context getmContext() {
        return getActivity();
    }

    @Override
    public void showList(BaseAdapter adapter) {

    }

    /**
     * Only the RecyclerView overload does work; the BaseAdapter one above is empty.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        fillData(adapter);
    }

    private void fillData(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // Only the grid branch uses this.
        RecyclerView.LayoutManager layoutManager;
        switch (layout) {
            case 1:
                // The block layout needs the raw plate list, so the adapter must be a
                // PortalAdapter or the cast throws.
                list = ((WorkMainPresenter.PortalAdapter) adapter).getList();
                int lengh = list.size();
                listTemp = new ArrayList();
                listTemp.addAll(list);
                // addAll already gives listTemp the same length as list, which Collections.copy
                // requires; the copy then writes the same items in the same order.
                Collections.copy(listTemp, list);
                new WorkMainViewHelper(getmContext(), list).generateBlocks(block_container);
                // Expects block_container to hold a view tagged with each index from 0
                // to size-1. A missing tag yields null and the call throws.
                for (int i = 0; i < lengh; i++) {
                    block_container.findViewWithTag(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each block's tag is its position, so the click maps straight back to
                            // its plate in listTemp.
                            int index = (int) view.getTag();
                            PortalBean.ParamBean.ResultBean.ShowPlatesBean bean = listTemp.get(index);
                            mPresenter.configJump(bean);
                        }
                    });
                }
                // Finds the visible height: the screen height minus the title, the navigation bar
                // (0 when there is none) and the activity's bottom tab bar. The cast expects the
                // host to be MainView.
                int winHeight = getResources().getDisplayMetrics().heightPixels;
                int titleHeight = title.getHeight();
                int navBarHeight = SystemUtils.hasNavBar(getmContext()) ? SystemUtils.getNavigationBarHeight(getmContext()) : 0;
                int bottomHeight = ((MainView)getActivity()).getBottomSelectView().getHeight();
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // UNSPECIFIED specs let the container report its natural height, whatever its
                // parent allows.
                block_container.measure(widthMeasureSpec, heightMeasureSpec);
                int blockHeight = block_container.getMeasuredHeight();
                int areaHeight = winHeight - titleHeight - navBarHeight - bottomHeight;
                // Center the blocks vertically when they fit in the visible area
                if (blockHeight < areaHeight) {
                    // Example: an area of 1600 px and blocks of 1000 px give a top margin of 300
                    // px. The params must be FrameLayout's, or the cast throws.
                    int topMargin = (areaHeight - blockHeight) / 2;
                    ((FrameLayout.LayoutParams) block_container.getLayoutParams()).topMargin = topMargin;
                    block_container.requestLayout();
                } else {
                    ((FrameLayout.LayoutParams) block_container.getLayoutParams()).topMargin = 0;
                    // Blocks as tall as the area or taller start at the top; requestLayout in each
                    // branch applies the new margin.
                    block_container.requestLayout();
                }
                break;
            case 0:
            default:
                // Three columns, vertical, not reversed; the adapter from the presenter is set as
                // it is.
                layoutManager = new GridLayoutManager(getmContext(), 3, GridLayoutManager.VERTICAL, false);
                m_recyclerView.setLayoutManager(layoutManager);
                m_recyclerView.setAdapter(adapter);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 101 does anything; every other result is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 101:
                        MainView mainActivity = (MainView) getActivity();
                        // Marks only tab 1 as selected and gives its fragment a new "layout"
                        // argument from the result intent, 0 when absent; that fragment must be a
                        // WorkMainView.
                        List<BottomSelectBean> list = mainActivity.getmPresenter().getBottomSelectData();
                        for (int i = 0; i < list.size(); i++) {
                            BottomSelectBean bean = list.get(i);
                            bean.setSelect(i == 1 ? true : false);
                            if (i == 1) {
                                // Reads the result intent, so the intent must be present for
                                // request 101.
                                int layout = data.getIntExtra("layout", 0);
                                WorkMainView fragment = (WorkMainView) bean.getFragment();
                                Bundle args = new Bundle();
                                args.putInt("layout", layout);
                                fragment.setArguments(args);
                            }
                        }
                        // The old tab views and the fragment container are both emptied before
                        // createLayout rebuilds them from the updated tab list.
                        mainActivity.getBottomSelectView().ll_view.removeAllViews();
                        LinearLayout main_fragment = getActivity().findViewById(R.id.activity_main_fragmentview);
                        main_fragment.removeAllViews();
                        mainActivity.getBottomSelectView().createLayout(getActivity(), list, getActivity().getSupportFragmentManager(), R.id.activity_main_fragmentview);
                        break;
                }
                break;
        }
    }
}
