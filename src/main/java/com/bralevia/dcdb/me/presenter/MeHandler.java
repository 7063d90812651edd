/*
 * Turns the avatar-update result codes sent by MeModle into feedback on the page. what 0 shows a
 * success toast, what 1 shows an error through showLogError, and any other code is ignored. The
 * presenter is held only through a WeakReference, so a message that arrives after the presenter
 * has been collected is dropped.
 */
package com.bralevia.dcdb.me.presenter;

import android.os.Handler;
import android.os.Message;

import com.bralevia.dcdb.me.view.MeView;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.lang.ref.WeakReference;

/**
 *  个人信息修改处理器
 */

public class MeHandler extends Handler {

    private WeakReference<MePresenter> mPresenterReference;
    private SharedPreferencesUtil sharedPreferencesUtil;

    public MeHandler(MePresenter presenter){
        mPresenterReference = new WeakReference<>(presenter);
        // Needs the presenter's view to be set already, because the context is taken from it;
        // MePresenter stores its view before creating this handler.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(presenter.getMVPView().getmContext());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MePresenter presenter = mPresenterReference.get();
        if (presenter != null){
            switch (msg.what){
                case 0:
                    ((MeView)presenter.getMVPView()).showToast("头像修改成功");
                    break;
                case 1:
                    ((MeView)presenter.getMVPView()).showLogError("头像修改失败");
                    break;
            }
        }
    }
}
