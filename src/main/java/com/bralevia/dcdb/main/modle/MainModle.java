/*
 * Model for the main screen: it fetches the bottom bar's tab data from the shared MainDataUtil and
 * keeps the latest result as its list.
 */
package com.bralevia.dcdb.main.modle;

import android.content.Context;

import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页的实现层
 */
public class MainModle implements IMainModle {
    private MainDataUtil mainDataUtil;
    private Context m_context;
    private List<BottomSelectBean> list;

    public MainModle(Context c) {
        mainDataUtil = MainDataUtil.getInstance(c);
        this.m_context = c;
    }

    @Override
    public List<BottomSelectBean> getList() {
        // Creates the list lazily, so getList before getMainData returns an empty, non-null list.
        if (list == null) {
            list = new ArrayList<BottomSelectBean>();
        }
        return list;
    }


    @Override
    public void requestData(int requestType) {

    }

    @Override
    public List<BottomSelectBean> getMainData() {
        // Overwrites the cached list with a freshly built one on each call.
        list = mainDataUtil.getBottomSelectData();
        return list;
    }
}
