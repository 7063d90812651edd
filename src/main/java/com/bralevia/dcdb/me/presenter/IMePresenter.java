package com.bralevia.dcdb.me.presenter;

import com.wusy.wusylibrary.base.IBaseMVPPresenter;

import java.io.File;
import java.util.List;

/**
 * Presenter for the Me screen; upload results arrive through MeHandler messages.
 */
public interface IMePresenter extends IBaseMVPPresenter {

    /**
     * 用户图像
     */
    void uploadImage(List<File> files);
}
