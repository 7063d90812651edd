/*
 * Presenter contract for loading the module configuration and saving a chosen layout with its
 * plates string.
 */
package com.bralevia.dcdb.work.moduleConfig.presenter;

import com.wusy.wusylibrary.base.IBaseMVPPresenter;

public interface IModuleConfigPresenter extends IBaseMVPPresenter {
    /**
     * 获取数据
     */
    void getData();

    /**
     * 保存
     */
    void saveConfig(int layout,String plates);
}
