/*
 * Model contract for the splash login: adds a login request that takes a parameter map.
 */
package com.bralevia.dcdb.splash.module;

import android.util.ArrayMap;

import com.bralevia.dcdb.login.bean.LoginBean;
import com.wusy.wusylibrary.base.IBaseMVPModle;

public interface ILoginModle extends IBaseMVPModle<LoginBean> {
    void requestLogin(ArrayMap<String, String> param);
}
