/*
 * Lists the screen actions the login flow calls: open main, clear the password, persist login data
 * and auto-login.
 */
package com.bralevia.dcdb.login.view;

import com.bralevia.dcdb.login.bean.LoginBean;
import com.wusy.wusylibrary.base.IBaseMVPView;

public interface ILoginView extends IBaseMVPView{

    void toMain(LoginBean bean);

    void clearPassword();

    void saveLoginInfo(LoginBean bean);

    void directLogin();
}
