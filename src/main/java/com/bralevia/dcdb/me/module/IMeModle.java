/*
 * Model contract for the personal page: it supplies the settings-list entries and uploads a new
 * avatar image from files.
 */
package com.bralevia.dcdb.me.module;

import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean;

import java.io.File;
import java.util.List;

public interface IMeModle extends IBaseMVPModle<ModuleViewBean> {

    /**
     * 获取recyclerView的相关的信息
     */
    List<ModuleViewBean> getModuleViewData();

    void requestUpLoadImage(List<File> files);
}
