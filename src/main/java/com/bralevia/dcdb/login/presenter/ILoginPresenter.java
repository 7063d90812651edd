/*
 * Declares the presenter contract: start a login from a username/password map.
 */
package com.bralevia.dcdb.login.presenter;

import com.wusy.wusylibrary.base.IBaseMVPPresenter;

import java.util.HashMap;

public interface ILoginPresenter extends IBaseMVPPresenter {
    void login(HashMap<String,String> params);
}
