package com.bralevia.dcdb.work.moduleConfig.modle;

import com.bralevia.dcdb.work.main.bean.PortalBean;
import com.bralevia.dcdb.work.main.bean.WorkBean;
import com.bralevia.dcdb.work.moduleConfig.bean.SaveConfigBean;
import com.wusy.wusylibrary.base.IBaseMVPModle;

/**
 * Model for the module configuration screen. It loads portal data and saves the chosen layout and
 * plates.
 */
public interface IModuleConfigModle extends IBaseMVPModle<PortalBean> {

    /***
     * 获取数据
     */
    void getData(DataLoadListener dataLoadListener);

    /***
     *保存配置
     */
    void saveConfig(int layout,String plates, SaveDataListener saveDataListener,String jid);

    interface DataLoadListener {
        /***
         * 数据加载成功; bean is null when the request failed.
         */
        void onLoad(WorkBean bean);
    }

    /**
     * onResult gets the server's answer to the save, or null when the request failed.
     */
    interface SaveDataListener {
        /***
         * 保存结果
         */
        void onResult(SaveConfigBean bean);
    }
}
