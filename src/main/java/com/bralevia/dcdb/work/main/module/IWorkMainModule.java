/*
 * Work-page model contract: getPortalData fetches a PortalBean and passes it to
 * PortalLoadListener.onLoad, and getLayout returns a layout value.
 */
package com.bralevia.dcdb.work.main.module;

import com.bralevia.dcdb.work.main.bean.PortalBean;
import com.wusy.wusylibrary.base.IBaseMVPModle;

/**
 * WorkmainModule的接口
 */
public interface IWorkMainModule extends IBaseMVPModle<PortalBean> {
    void getPortalData(PortalLoadListener listener);
    int getLayout();

    interface PortalLoadListener{
        void onLoad(PortalBean bean);
    }
}
