/*
 * Runs LoginModle's result messages on its looper and turns them into navigation on the splash
 * screen. It holds the presenter only weakly, so a message that arrives after the presenter is
 * gone is dropped without touching the view. On success it records a statistics event, greets the
 * user, stores the login data, clears the first-launch flag and opens the main screen. On error it
 * opens the login screen and closes the splash.
 */
package com.bralevia.dcdb.splash.module;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.login.bean.LoginBean;
import com.bralevia.dcdb.login.view.LoginView;
import com.bralevia.dcdb.splash.presenter.SplashPresenter;
import com.bralevia.dcdb.splash.view.SplashView;
import com.wusy.wusylibrary.util.MTAUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.Properties;

public class SplashHandler extends Handler {
    private WeakReference<SplashPresenter> mPresenterReference;
    private SharedPreferencesUtil sharedPreferencesUtil;

    public SplashHandler(SplashPresenter presenter, Looper looper) {
        super(looper);
        mPresenterReference = new WeakReference<>(presenter);
        // The presenter's view must already be attached here, because its context is read during
        // construction.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(presenter.getMVPView().getmContext());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final SplashPresenter presenter = mPresenterReference.get();
        if (presenter != null) {
            switch (msg.what) {
                case Constant.REQUEST_SUCCESS:
                    final Properties properties = new Properties();
                    // This is read from preferences before saveLoginInfo runs below, so it is the
                    // previously stored username.
                    properties.setProperty("username", (String) SharedPreferencesUtil.getInstance(presenter.getMVPView().getmContext()).getData("username", ""));
                    MTAUtil.getInstance().MATClickStatistics(presenter.getMVPView().getmContext(), "btn_login", properties);
                    LoginBean loginBean = (LoginBean) msg.obj;
                    // When pname is null the greeting falls back to the plain welcome text.
                    if (loginBean.getParam().getPname() != null) {
                        ((SplashView) presenter.getMVPView()).showToast(loginBean.getParam().getPname() + ",欢迎您");
                    } else {
                        ((SplashView) presenter.getMVPView()).showToast("欢迎您");
                    }
                    ((SplashView) presenter.getMVPView()).saveLoginInfo(loginBean);
                    sharedPreferencesUtil.saveData("is_first", false);
                    ((SplashView) presenter.getMVPView()).toMain(loginBean);
                    break;
                case Constant.REQUEST_ERROR:
                    Intent intent=new Intent(presenter.getMVPView().getmContext(), LoginView.class);
                    presenter.getMVPView().getmContext().startActivity(intent);
                    ((SplashView) presenter.getMVPView()).finish();
                    break;
                default:
                    break;
            }
            // Runs after either branch and after unknown codes, so the progress indicator closes
            // for any result.
            presenter.getMVPView().closeProgress();
        }
    }
}
