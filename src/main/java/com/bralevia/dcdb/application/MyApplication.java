/*
 * Sets up process-wide state when the app starts: onCreate stores the application context and a
 * main-thread Handler in static fields, then initializes MTA statistics, MobSDK and JPush in that
 * order. Other classes read the context through getContextObject, and startMTA relies on it too,
 * so both only work after onCreate has run. The isDebug flag drives both JPush debug logging and
 * how MTA reporting is set up.
 */
package com.bralevia.dcdb.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.mob.MobSDK;
import com.tencent.mta.track.StatisticsDataAPI;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatCrashCallback;
import com.tencent.stat.StatCrashReporter;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.stat.hybrid.StatHybridHandler;
import com.wusy.wusylibrary.util.LogUtil;

/**
 * 功能：自定义Application
 */

public class MyApplication extends Application {
    /**
     * Read by initJPush and initMTAConfig; when true, JPush logs and MTA runs in debug mode
     * instead of periodic reporting.
     */
    private boolean isDebug=true;
    /**
     * Null until onCreate assigns it; getContextObject returns that value and startMTA passes it
     * on.
     */
    private static Context context;
    public static Handler m_handler;

    @Override
    public void onCreate() {
        super.onCreate();
        context  = getApplicationContext();
        // Bound to the main looper, so work posted to m_handler from any thread runs on the UI
        // thread.
        m_handler=new Handler(Looper.getMainLooper());
        initMTA();
        MobSDK.init(this);//ShareSDK初始化
        initJPush();//极光初始化
    }

    /**
     * 提供给外部返回全局context
     *
     * @return 全局context
     */
    public static Context getContextObject() {
        return context;
    }

    /**
     * 初始化极光推送
     */
    public void initJPush() {
        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(isDebug);
        // 初始化 JPush
        JPushInterface.init(this);
    }

    private static final String MTAAppkey = "YOUR_MTA_APP_KEY"; // MTA上面注册的appKey

    /**
     * 初始化MTA
     */
    private void initMTA() {
        StatisticsDataAPI.instance(this);
        StatService.setContext(this);
        // 使能tlink功能
        StatConfig.setTLinkStatus(true);
        // 初始化Hybrid平台
        StatHybridHandler.init(this);
        // 初始化
        initMTAConfig();
        // 注册统计activity生命周期
        StatService.registerActivityLifecycleCallbacks(this);

        // 初始化模块自定义功能模块
        MTACrashModule.initMtaCrashModule(this);
    }

    /**
     * MTA配置
     */
    private void initMTAConfig() {
        // In debug mode only debug output is turned on; otherwise exceptions are caught
        // automatically and reports are batched and sent every 10 minutes.
        if (isDebug) {
            StatConfig.setDebugEnable(true);
        } else {
            StatConfig.setDebugEnable(false);
            StatConfig.setAutoExceptionCaught(true);
            // 周期性发送
            StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
            // 周期性发送时间间隔
            StatConfig.setSendPeriodMinutes(10);
        }

        // 自定义Java Crash处理
        StatCrashReporter.getStatCrashReporter(getApplicationContext()).setJavaCrashHandlerStatus(true);
        // 自定义JNI Native Crash处理
        StatCrashReporter.getStatCrashReporter(getApplicationContext()).setJniNativeCrashStatus(true);

        // The callback only writes one debug log line per crash, Java or native, under the MTA
        // tag.
        StatCrashReporter.getStatCrashReporter(getApplicationContext()).addCrashCallback(new StatCrashCallback() {
            @Override
            public void onJniNativeCrash(String tombstoneString) {
                LogUtil.d("MTA", "Native crash happened, tombstone message:" + tombstoneString);
            }

            @Override
            public void onJavaCrash(Thread t, Throwable e) {
                LogUtil.d("MTA", "Java crash happened, thread: " + t + ",Throwable:" + e.toString());
            }
        });


    }

    /**
     * 启动Mta
     */
    public static void startMTA() {
        // Static so it can be called from anywhere, but it uses the context stored by onCreate; a
        // failed start is logged and not rethrown.
        try {
            StatService.startStatService(MyApplication.getContextObject(), MTAAppkey, "3.4.3");
            LogUtil.i("MTA", "MTA初始化成功");
        } catch(MtaSDkException ex) {
            LogUtil.i("MTA", "MTA初始化失败" + ex);
        }
    }
}
