/*
 * Runs login results on the handler's looper: it reads REQUEST_SUCCESS or REQUEST_ERROR messages
 * from LoginModle and drives the view through the presenter it holds weakly. Success records a
 * login statistic, greets the user, marks the app as no longer on first run, stores the login data
 * and opens the main screen. Error clears the password and shows the message. The progress dialog
 * is closed after any message while the presenter is still reachable.
 */
package com.bralevia.dcdb.login.presenter;

import android.os.Handler;
import android.os.Message;

import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.login.bean.LoginBean;
import com.bralevia.dcdb.login.view.ILoginView;
import com.bralevia.dcdb.login.view.LoginView;
import com.wusy.wusylibrary.util.LogUtil;
import com.wusy.wusylibrary.util.MTAUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.Properties;

public class LoginHandler extends Handler {

    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Held weakly so pending messages do not keep the presenter alive; once it has been collected,
     * a message is dropped and the dialog is left as it is.
     */
    private WeakReference<LoginPresenter> mPresenterReference;

    public LoginHandler(LoginPresenter presenter) {
        mPresenterReference = new WeakReference<>(presenter);
        // Requires the presenter's view to be set already, which LoginPresenter ensures by
        // assigning it before building this handler.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(presenter.getMVPView().getmContext());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoginPresenter mPresenter = mPresenterReference.get();
        if (mPresenter != null) {
            switch (msg.what) {
                case Constant.REQUEST_SUCCESS:
                    Properties properties = new Properties();
                    // Reads the username saved by the previous login, because saveLoginInfo below
                    // has not yet stored the new one.
                    properties.setProperty("username", (String) SharedPreferencesUtil.getInstance(mPresenter.getMVPView().getmContext())
                            .getData("username", ""));
                    MTAUtil.getInstance().MATClickStatistics(mPresenter.getMVPView().getmContext(), "btn_login", properties);
                    LoginBean bean = (LoginBean) msg.obj;
                    if (bean.getParam().getPname() != null) {
                        ((LoginView) mPresenter.getMVPView()).showToast(bean.getParam().getPname() + ",欢迎您");
                    } else {
                        ((LoginView) mPresenter.getMVPView()).showToast("欢迎您");
                    }
                    sharedPreferencesUtil.saveData("is_first", false);
                    LogUtil.e("-----" + bean.toString());
                    ((ILoginView) mPresenter.getMVPView()).saveLoginInfo(bean);
                    ((ILoginView) mPresenter.getMVPView()).toMain(bean);
                    break;
                case Constant.REQUEST_ERROR:
                    ((ILoginView) mPresenter.getMVPView()).clearPassword();
                    ((LoginView) mPresenter.getMVPView()).showLogError((String) msg.obj);
                    ((LoginView) mPresenter.getMVPView()).showToast((String) msg.obj);
                    break;
            }
            // Placed outside the switch, so it also runs for any other message code.
            mPresenter.getMVPView().closeProgress();
        }
    }
}
