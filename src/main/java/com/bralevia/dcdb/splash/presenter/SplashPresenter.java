/*
 * Splash presenter that builds a fresh LoginModle and SplashHandler for each login call. It
 * exposes its view and that model through the base accessors, and getModle returns null until the
 * first login.
 */
package com.bralevia.dcdb.splash.presenter;

import android.os.Looper;
import android.util.ArrayMap;

import com.bralevia.dcdb.splash.module.ILoginModle;
import com.bralevia.dcdb.splash.module.LoginModle;
import com.bralevia.dcdb.splash.module.SplashHandler;
import com.bralevia.dcdb.splash.view.ISplashView;
import com.wusy.wusylibrary.base.BaseMVPPresenter;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.base.IBaseMVPView;

public class SplashPresenter extends BaseMVPPresenter<ISplashView> implements ISplashPresenter {

    private ILoginModle m_loginModle;

    @Override
    public IBaseMVPView getMVPView() {
        return getView();
    }

    @Override
    public IBaseMVPModle getModle() {
        return m_loginModle;
    }

    @Override
    public void login(ArrayMap<String, String> params) {
        // The handler is bound to the main looper, so results reach the view on the UI thread even
        // though SplashView calls login from a background thread.
        m_loginModle = new LoginModle(new SplashHandler(this, Looper.getMainLooper()));
        m_loginModle.requestLogin(params);
    }

    @Override
    public void update(ArrayMap<String, String> params) {

    }
}
