/*
 * Connects the login view to LoginModle through a LoginHandler: login shows the progress dialog
 * and starts the request, and the handler later delivers the result back to the view.
 */
package com.bralevia.dcdb.login.presenter;

import com.bralevia.dcdb.login.modle.ILoginModle;
import com.bralevia.dcdb.login.modle.LoginModle;
import com.bralevia.dcdb.login.view.ILoginView;
import com.wusy.wusylibrary.base.BaseMVPPresenter;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.base.IBaseMVPView;

import java.util.HashMap;

public class LoginPresenter extends BaseMVPPresenter<ILoginView> implements ILoginPresenter {
    private ILoginView view;
    private LoginHandler handler;
    private ILoginModle modle;

    public LoginPresenter(ILoginView view){
        this.view = view;
        // Order matters: the handler reads the view's context in its constructor, and the model
        // needs the handler to report to.
        handler =new LoginHandler(this);
        modle = new LoginModle(handler);
    }

    @Override
    public IBaseMVPView getMVPView() {
        return view;
    }

    @Override
    public IBaseMVPModle getModle() {
        return modle;
    }

    @Override
    public void login(HashMap<String, String> params) {
        view.showProgress();
        modle.requestLogin(params);
    }
}
