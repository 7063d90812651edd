package com.bralevia.dcdb.main.presenter;

import com.wusy.wusylibrary.base.IBaseMVPPresenter;
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean;

import java.util.List;

/**
 * 主页的中间层的接口
 */
public interface IMainPresenter extends IBaseMVPPresenter {
    /**
     * 获取底部选择控件的数据
     */
    List<BottomSelectBean> getBottomSelectData();
}
