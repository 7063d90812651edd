/*
 * Presenter contract for the splash screen: start a login or an update from a parameter map.
 */
package com.bralevia.dcdb.splash.presenter;

import android.util.ArrayMap;

import com.wusy.wusylibrary.base.IBaseMVPPresenter;

public interface ISplashPresenter extends IBaseMVPPresenter {
    void login(ArrayMap<String, String> params);
    void update(ArrayMap<String, String> params);
}
