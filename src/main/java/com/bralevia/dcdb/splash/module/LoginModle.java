/*
 * Sends the splash screen's automatic login as an asynchronous POST and reports the outcome as a
 * Message to a SplashHandler instead of returning it. The login URL carries this device's JPush
 * registration ID, and the body is built from the map's "username" and "password" entries. A
 * parsed response whose str matches the fixed success text goes out as REQUEST_SUCCESS with the
 * LoginBean. Every other outcome, including a network failure, goes out as REQUEST_ERROR with a
 * string.
 */
package com.bralevia.dcdb.splash.module;

import android.os.Message;
import android.util.ArrayMap;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bralevia.dcdb.application.MyApplication;
import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.login.bean.LoginBean;
import com.bralevia.dcdb.util.LogUtil;
import com.wusy.wusylibrary.util.OkHttpUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class LoginModle implements ILoginModle {

    private RequestUrl requestUrl;
    /**
     * Receives every result message, and the handler's looper decides which thread processes it.
     */
    private SplashHandler handler;
    private OkHttpUtil okHttpUtil;

    public LoginModle(SplashHandler handler) {
        this.handler = handler;
        okHttpUtil = OkHttpUtil.getInstance();
    }

    @Override
    public List<LoginBean> getList() {
        return null;
    }

    @Override
    public void requestData(int requestType) {

    }

    @Override
    public void requestLogin(ArrayMap<String, String> map) {
        requestUrl = RequestUrl.getInstance();
        // Only the two credential entries are read from the map, so any other keys in it are
        // ignored.
        String registrationID= JPushInterface.getRegistrationID(MyApplication.getContextObject());
        okHttpUtil.asynPost(requestUrl.getLoginUrl(registrationID), requestUrl.getLoginParams(map.get("username"), map.get("password")),new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String result) {
                // Declared outside the try so the catch block can still test it; when fromJson
                // throws, it stays null and the error payload falls back to the fixed failure
                // text.
                LoginBean loginBean = null;
                try {
                    Gson gson = new Gson();
                    loginBean = gson.fromJson(result, LoginBean.class);
                    Message message = new Message();
                    // Success needs both a parsed body and a str equal to the fixed success text;
                    // any other str is forwarded as the error message.
                    if (loginBean != null && loginBean.getStr().equals("登录成功")) {
                        LogUtil.i("splash module success------");
                        message.what = Constant.REQUEST_SUCCESS;
                        message.obj = loginBean;
                        handler.sendMessage(message);
                    } else {
                        LogUtil.i("splash module error------");
                        message.what = Constant.REQUEST_ERROR;
                        message.obj = loginBean == null ? "登录失败" : loginBean.getStr();
                        handler.sendMessage(message);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = Constant.REQUEST_ERROR;
                    message.obj = loginBean == null ? "登录失败" : loginBean.getStr();
                    handler.sendMessage(message);
                }
            }

            @Override
            public void failListener(Call call, IOException e) {
                Message message = new Message();
                message.what = Constant.REQUEST_ERROR;
                // A network failure sends its localized exception message as the error payload.
                message.obj = e.getLocalizedMessage();
                handler.sendMessage(message);
            }
        });
    }
}
