package com.bralevia.dcdb.application;

import android.content.Context;

import com.wusy.wusylibrary.util.LogUtil;

/**
 * MTA 自定义功能模块. Statistics only: the app registers no custom MTA modules, so this is the
 * hook MyApplication calls at start-up and it only logs.
 */
public class MTACrashModule {

    public static void initMtaCrashModule(Context context) {
        LogUtil.i("MTA", "MTA功能模块初始化");
    }
}
