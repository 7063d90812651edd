/*
 * Sends the login request over HTTP and turns its outcome into a Message for the LoginHandler
 * passed in at construction. requestLogin posts the username and password taken from the map, with
 * the device's JPush registration ID in the URL. The callback sorts the reply: a parsed LoginBean
 * whose str is the success text goes out as REQUEST_SUCCESS, and a server error text, a non-JSON
 * body or a network failure goes out as REQUEST_ERROR with a display string. requestData does
 * nothing and getList returns null.
 */
package com.bralevia.dcdb.login.modle;

import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.bralevia.dcdb.application.MyApplication;
import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.login.bean.LoginBean;
import com.bralevia.dcdb.login.presenter.LoginHandler;
import com.wusy.wusylibrary.util.LogUtil;
import com.wusy.wusylibrary.util.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class LoginModle implements ILoginModle {
    private OkHttpUtil okHttpUtil;
    private RequestUrl requestUrl;

    /**
     * Receives every result; sendMessage delivers it on the looper this handler was created on, so
     * the view work runs there whatever thread invokes the HTTP callback.
     */
    private LoginHandler handler;//  主线程Handler

    public LoginModle(LoginHandler handler){

        this.handler = handler;
        okHttpUtil = OkHttpUtil.getInstance();
    }
    @Override
    public void requestData(int requestType) {

    }

    @Override
    public List<LoginBean> getList() {
        return null;
    }

    @Override
    public void requestLogin(HashMap<String, String> params) {
        requestUrl = RequestUrl.getInstance();
        // Passes this device's JPush registration ID into the login URL.
        String token = JPushInterface.getRegistrationID(MyApplication.getContextObject());
        okHttpUtil.asynPost(requestUrl.getLoginUrl(token), requestUrl.getLoginParams(params.get("username"), params.get("password")), new OkHttpUtil.ResultCallBack() {
                    @Override
                    public void successListener(Call call, String response) {
                        Gson gson = new Gson();
                        Message message = new Message();
                        // A body that is not JSON gets the message asking to check the server
                        // configuration and is never handed to Gson.
                        if (isJson(response)) {
                            LoginBean bean = gson.fromJson(response, LoginBean.class);
                            if (bean != null && bean.getStr().equals("登录成功")) {
                                message.what = Constant.REQUEST_SUCCESS;
                                message.obj = bean;
                                handler.sendMessage(message);
                            } else {
                                message.what = Constant.REQUEST_ERROR;
                                // When the bean parsed but str is not the success text, the
                                // server's own str is shown to the user; a null bean falls back to
                                // the generic failure text.
                                message.obj = bean == null ? "登录失败" : bean.getStr();
                                handler.sendMessage(message);
                            }
                        } else {
                            message.what = Constant.REQUEST_ERROR;
                            message.obj = "登录失败请检查配置信息";
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void failListener(Call call, IOException e) {
                        Message message = new Message();
                        message.what = Constant.REQUEST_ERROR;
                        // A network failure reaches the view as a String like every other error,
                        // so LoginHandler can cast all REQUEST_ERROR payloads to String.
                        message.obj = "登录失败请检查是否连接到互联网以及服务器配置信息";
                        LogUtil.e("失败信息:" + e.getLocalizedMessage());
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * Returns false for null or empty text and for anything JsonParser rejects, logging the
     * rejected text; any other input returns true without building an object.
     */
    public boolean isJson(String result) {
        if (result == null || result.equals("")) {
            return false;
        }
        try {
            JsonParser parser = new JsonParser();    //创建json解析器
            parser.parse(result);
            return true;
        } catch (JsonParseException e) {
            LogUtil.e("-----json解析出了问题，解析字符为：" + result);
            return false;
        }
    }
}
