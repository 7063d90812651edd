package com.bralevia.dcdb.work.moduleConfig.view;

import com.bralevia.dcdb.work.main.bean.WorkBean;
import com.wusy.wusylibrary.base.IBaseMVPView;

public interface IModuleConfigView extends IBaseMVPView {

    /**
     * ModuleConfigView reads bean.getParam().getResult() without null checks, so both must be
     * present.
     */
    void showData(WorkBean bean);

}
