/*
 * Declares the model contract for login: a typed MVP model over LoginBean plus a request that
 * takes a username/password map.
 */
package com.bralevia.dcdb.login.modle;

import com.bralevia.dcdb.login.bean.LoginBean;
import com.wusy.wusylibrary.base.IBaseMVPModle;

import java.util.HashMap;

public interface ILoginModle extends IBaseMVPModle<LoginBean>{
    void requestLogin(HashMap<String,String> params);
}
