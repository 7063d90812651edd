/*
 * Presenter for the main screen: it connects the view to a MainModle and passes the bottom bar's
 * tab data through to the view on request.
 */
package com.bralevia.dcdb.main.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.bralevia.dcdb.main.modle.IMainModle;
import com.bralevia.dcdb.main.modle.MainModle;
import com.bralevia.dcdb.main.view.IMainView;
import com.wusy.wusylibrary.base.BaseMVPPresenter;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.base.IBaseMVPView;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean;

import java.util.List;

/**
 * 主页的中间层的实现层
 */
public class MainPresenter extends BaseMVPPresenter<IMainView> implements IMainPresenter {

    private Context m_context;
    private IMainView view;
    private IMainModle module;

    private BroadcastReceiver m_receiver;
    private SharedPreferencesUtil spUtil;

    public MainPresenter(IMainView v) {
        this.view = v;
        // The model is built from the view's Context, which MainDataUtil then stores for its tab
        // listeners, so the view must supply it when the constructor runs.
        module = new MainModle(view.getmContext());
        m_context = view.getmContext();
    }

    @Override
    public IBaseMVPView getMVPView() {
        return view;
    }

    @Override
    public IBaseMVPModle getModle() {
        return module;
    }





    /**
     * 获取底部的选择控件的数据
     */
    @Override
    public List<BottomSelectBean> getBottomSelectData() {
        // Delegates to the model, so each call yields new tab beans and new fragments.
        return module.getMainData();
    }

}
