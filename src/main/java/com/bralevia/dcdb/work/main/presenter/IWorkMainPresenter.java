/*
 * Presenter contract for the work page: loading data, reading and refreshing the layout, and
 * handling a tapped PortalBean plate through configJump.
 */
package com.bralevia.dcdb.work.main.presenter;

import com.bralevia.dcdb.work.main.bean.PortalBean;
import com.wusy.wusylibrary.base.IBaseMVPPresenter;

/**
 * 工作界面的presenter的接口
 */
public interface IWorkMainPresenter extends IBaseMVPPresenter{
    void getData();
    int getLayout();
    void refreshData(int layout);
    void configJump(PortalBean.ParamBean.ResultBean.ShowPlatesBean bean);
}
