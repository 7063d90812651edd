/*
 * Presenter linking the personal page to its model. The constructor's order matters: the view is
 * stored first because MeHandler reads the context through getMVPView, and the handler must exist
 * before MeModle, which keeps it to report upload results. uploadImage only forwards the files to
 * the model.
 */
package com.bralevia.dcdb.me.presenter;

import com.bralevia.dcdb.me.module.IMeModle;
import com.bralevia.dcdb.me.module.MeModle;
import com.bralevia.dcdb.me.view.IMeView;
import com.wusy.wusylibrary.base.BaseMVPPresenter;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.base.IBaseMVPView;

import java.io.File;
import java.util.List;

public class MePresenter extends BaseMVPPresenter<IMeView> implements IMePresenter {
    private IMeView view;
    private MeHandler meHandler;
    private IMeModle modle;

    public MePresenter(IMeView view){
        this.view = view;
        meHandler = new MeHandler(this);
        modle = new MeModle(meHandler);
    }

    @Override
    public IBaseMVPView getMVPView() {
        return view;
    }

    @Override
    public IBaseMVPModle getModle() {
        return modle;
    }

    /**
     * 上传头像
     */
    @Override
    public void uploadImage(List<File> files) {
        modle.requestUpLoadImage(files);
    }
}
