/*
 * Builds the entries of the personal page's settings list once per process. A lazily created
 * singleton keeps the SharedPreferencesUtil it needs, and the first getData call builds four
 * entries into a list. Every later call returns that same list object, so the layout value stored
 * in the work-type entry's Bundle is the one read during that first call. Two entries record a
 * click statistic, one clears the image caches, and the work-type entry has an empty handler.
 */
package com.bralevia.dcdb.me.module;

import android.os.Bundle;
import android.widget.Toast;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.application.MyApplication;
import com.bralevia.dcdb.me.view.AboutActivity;
import com.bralevia.dcdb.me.view.ChangePasswordActivity;
import com.bralevia.dcdb.work.moduleConfig.view.ModuleConfigView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wusy.wusylibrary.util.MTAUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewAdapter;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MeDataUtil {
    /**
     * Single shared instance, created on first use by getInstance, which is synchronized so two
     * threads can't each create one.
     */
    private static MeDataUtil meDataUtil;
    /**
     * Null until getData first runs; after that the same list is handed to every caller, MeModle
     * included, so changes one caller makes to it are seen by all.
     */
    private List<ModuleViewBean> list;
    private SharedPreferencesUtil sharedPreferencesUtil;

    public static synchronized MeDataUtil getInstance(){
        if (meDataUtil == null){
            meDataUtil = new MeDataUtil();
        }
        return meDataUtil;
    }

    private MeDataUtil(){
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(MyApplication.getContextObject());
    }

    public List<ModuleViewBean> getData() {
        if (list == null) {
            list = new ArrayList<>();
            list.add(new ModuleViewBean(R.mipmap.me_icon_changepassword, "修改密码", "", ChangePasswordActivity.class, null, new ModuleViewAdapter.OnModuleViewItemClickListener() {
                @Override
                public void itemClick() {
                    MTAUtil.getInstance().MATClickStatistics(MyApplication.getContextObject(), "btn_updatePassword", new Properties());
                }
            }));
            // This entry has no target activity: its click handler empties the image caches.
            list.add(new ModuleViewBean(R.mipmap.me_icon_about, "清除缓存", "", null, null, new ModuleViewAdapter.OnModuleViewItemClickListener() {
                @Override
                public void itemClick() {
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    Toast.makeText(MyApplication.getContextObject(), "清除成功", Toast.LENGTH_SHORT).show();
                }
            }));
            // The stored layout value (0 when nothing is stored) is copied into the Bundle here.
            // The list is never rebuilt, so a value saved after this point doesn't reach this
            // entry.
            Bundle bundle = new Bundle();
            bundle.putInt("layout", (int) sharedPreferencesUtil.getData("layout",0));
            // The handler is empty, so unlike the password and about entries no click statistic is
            // recorded for this one.
            list.add(new ModuleViewBean(R.mipmap.worktype, "工作类型配置", "", ModuleConfigView.class, bundle, new ModuleViewAdapter.OnModuleViewItemClickListener() {
                @Override
                public void itemClick() {
                }
            }));
            list.add(new ModuleViewBean(R.mipmap.me_icon_about, "关于我们", "", AboutActivity.class, null, new ModuleViewAdapter.OnModuleViewItemClickListener() {
                @Override
                public void itemClick() {
                    MTAUtil.getInstance().MATClickStatistics(MyApplication.getContextObject(), "btn_about", new Properties());
                }
            }));
        }
        return list;
    }
}
