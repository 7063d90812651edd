/*
 * Unbinds the user's bound role from JPush by sending a request to a server URL. A single shared
 * instance keeps the first Context it was given and the shared OkHttpUtil client. unBindJPushAlias
 * asks RequestUrl for the unbind URL built from the role token, then sends an asynchronous GET.
 */
package com.bralevia.dcdb.JPush;

import android.content.Context;

import com.bralevia.dcdb.config.RequestUrl;
import com.wusy.wusylibrary.util.LogUtil;
import com.wusy.wusylibrary.util.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;

/**
 * JPush的工具类
 * 定义了解除用户绑定角色的与JPush的绑定的方法unBindJPushAlias
 */
public class JPushUtil {
	private static JPushUtil jPushUtil;
	private Context context;
	private OkHttpUtil okHttpUtil;

	public final String TAG = "JPush";

	private JPushUtil(Context context) {
		this.context = context;
		okHttpUtil = OkHttpUtil.getInstance();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; later calls return
	 * that instance and ignore their context argument.
	 */
	public static synchronized JPushUtil getInstance(Context context) {
		if (jPushUtil == null) {
			jPushUtil = new JPushUtil(context);
		}

		return jPushUtil;
	}

	/**
	 * 解除用户绑定角色与JPush的绑定
	 * @param bindToken : 用户所绑定的角色的编号
	 */
	public void unBindJPushAlias(String bindToken) {

        //解除用户绑定角色
        String url = RequestUrl.getInstance().getNotBindURL(bindToken);

		// The GET is asynchronous, so this method returns before any response arrives. A success
		// only logs the response body, and a failure is dropped without effect.
		okHttpUtil.asynGet(url, new OkHttpUtil.ResultCallBack() {
			@Override
			public void successListener(Call call, final String result) {
				LogUtil.i(TAG, "解除角色与JPush的绑定获取的参数：" + result);
			}

			@Override
			public void failListener(Call call, IOException e) { }
		});
	}
}
