package com.bralevia.dcdb.main.modle;

import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean;

import java.util.List;

/**
 * 主页的model层的接口
 */
public interface IMainModle extends IBaseMVPModle<BottomSelectBean> {

    /**
     * 获取底部的选择数据
     */
    List<BottomSelectBean> getMainData();
}
