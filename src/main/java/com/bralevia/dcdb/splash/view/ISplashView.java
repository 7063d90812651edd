/*
 * View contract for the splash screen: persist a LoginBean, then move to the main screen.
 */
package com.bralevia.dcdb.splash.view;

import com.bralevia.dcdb.login.bean.LoginBean;
import com.wusy.wusylibrary.base.IBaseMVPView;

public interface ISplashView extends IBaseMVPView {
    /*供外部调用更改状态*/
    void saveLoginInfo(LoginBean loginBean);
    void toMain(LoginBean loginBean);
}
