/*
 * Builds the five tab descriptions for the main screen's bottom bar, each pairing a title, two
 * icons, an optional page fragment and a click listener. getInstance hands out one process-wide
 * instance and records the caller's Context on every call. The listeners read that field when
 * clicked, so they use whichever Context was passed last. getBottomSelectData creates fresh beans
 * and fragments on each call and returns them in display order, with the message tab preselected.
 */
package com.bralevia.dcdb.main.modle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.application.MyApplication;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.contacts.view.ContactsFragmentView;
import com.bralevia.dcdb.main.view.FastCreateDialog;
import com.bralevia.dcdb.me.view.MeView;
import com.bralevia.dcdb.message.view.MessageFragmentView;
import com.bralevia.dcdb.webview.WebViewFragment;
import com.bralevia.dcdb.work.main.view.WorkFragment;
import com.wusy.wusylibrary.util.MTAUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean;
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 描述：公共数据的获取：各种数据需要怎样获得
 */

public class MainDataUtil {

    /**
     * One instance per process. It keeps the Context of the latest call, the current MainView.
     */
    private static MainDataUtil mainDataUtil = null;

    /**
     * Replaced on every getInstance call; the tab listeners read it at click time to record
     * statistics and to start the quick-create screen.
     */
    private Context context = null;
    /**
     * Reassigned to a new list by each getBottomSelectData call, so lists returned earlier keep
     * their own beans.
     */
    private List<BottomSelectBean> bottomSelectBeanList;

    private RequestUrl requestUrl;

    private SharedPreferencesUtil sharedPreferencesUtil;

    //通过构造器将上下文环境传递进来
    private MainDataUtil(Context c) {
        this.context = c;
        requestUrl = RequestUrl.getInstance();
        // Preferences are opened with the application-level context from MyApplication, not with
        // c.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(MyApplication.getContextObject());
    }

    public static synchronized MainDataUtil getInstance(Context c) {
        if (mainDataUtil == null) {
            mainDataUtil = new MainDataUtil(c);
        }
        // Runs on every call, not only the first. For example, a second MainView after recreation
        // replaces the stored Context, and the listeners then use it.
        mainDataUtil.context = c;
        return mainDataUtil;
    }

    /**
     * 获取BottomView的需要初始化的数据
     */
    public List<BottomSelectBean> getBottomSelectData() {
        // A new list and new fragment instances are made on each call, so two calls yield two
        // independent sets of pages.
        bottomSelectBeanList = new ArrayList<>();

        //参数一：底部控件是否被选中
        //参数二：底部选择控件的标题
        //参数三：底部选择控件的默认图片
        //参数四：底部选择控件的选择图片
        //参数五：底部选择控件的点击之后的界面填充控件
        //参数六：底部选择控件的点击事件的监听器
        BottomSelectBean messageTab = new BottomSelectBean();
        // Only this tab starts selected, which makes the message page the first one shown; the
        // other four pass false.
        messageTab.setSelect(true);
        messageTab.setTitle("消息");
        messageTab.setNormalIcon(R.mipmap.main_message_normal);
        messageTab.setSelectIcon(R.mipmap.main_message_select);
        messageTab.setFragment(new MessageFragmentView());
        messageTab.setListener(new BottomSelectView.BottomSelectViewClickListener() {
            @Override
            public void clickListener() {
                Properties MATProperties = new Properties();
                // Reports a click under the key modle_message with an empty property set; the me
                // and work tabs do the same with their own keys.
                MTAUtil.getInstance().MATClickStatistics(context,
                        "modle_message",
                        MATProperties);
            }
        });

        BottomSelectBean meTab = new BottomSelectBean();
        meTab.setSelect(false);
        meTab.setTitle("我的");
        meTab.setNormalIcon(R.mipmap.main_me_normal);
        meTab.setSelectIcon(R.mipmap.main_me_select);
        meTab.setFragment(new MeView());
        meTab.setListener(new BottomSelectView.BottomSelectViewClickListener() {
            @Override
            public void clickListener() {
                Properties MATProperties = new Properties();
                MTAUtil.getInstance().MATClickStatistics(context,
                        "modle_me",
                        MATProperties);
            }
        });


        BottomSelectBean unitTab = new BottomSelectBean();
        unitTab.setSelect(false);
        unitTab.setTitle("单位");
        unitTab.setNormalIcon(R.mipmap.dw_off);
        unitTab.setSelectIcon(R.mipmap.dw_pick);
        unitTab.setFragment(new ContactsFragmentView());
        unitTab.setListener(new BottomSelectView.BottomSelectViewClickListener() {
            // The listener body is empty, so clicking this tab sends no statistics.
            @Override
            public void clickListener() {
            }
        });

        BottomSelectBean workTab = new BottomSelectBean();
        workTab.setSelect(false);
        workTab.setTitle("工作");
        workTab.setNormalIcon(R.mipmap.main_content_normal);
        workTab.setSelectIcon(R.mipmap.main_content_select);
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // The work page is a web page: RequestUrl turns the relative path into the full address,
        // which is passed to WebViewFragment under the key url.
        bundle.putString("url", requestUrl.getHtml5URL("mingtu/work/homepage/html/new_work.html?"));
        fragment.setArguments(bundle);
        workTab.setFragment(fragment);
        workTab.setListener(new BottomSelectView.BottomSelectViewClickListener() {
            @Override
            public void clickListener() {
                Properties MATProperties = new Properties();
                MTAUtil.getInstance().MATClickStatistics(context,
                        "modle_work",
                        MATProperties);
            }
        });

        // The add tab has no title and no fragment, and uses one icon for both states; clicking it
        // only opens FastCreateDialog.
        BottomSelectBean addTab = new BottomSelectBean();
        addTab.setSelect(false);
        addTab.setNormalIcon(R.mipmap.button_add);
        addTab.setSelectIcon(R.mipmap.button_add);
        addTab.setListener(new BottomSelectView.BottomSelectViewClickListener() {
            @Override
            public void clickListener() {
                // Starts from the stored Context, the one passed to the latest getInstance call.
                Intent intent = new Intent(context, FastCreateDialog.class);
                context.startActivity(intent);
            }
        });


        // The order of adding sets the tab order: 消息, 工作, add button, 单位, 我的.
        bottomSelectBeanList.add(messageTab);
        bottomSelectBeanList.add(workTab);
        bottomSelectBeanList.add(addTab);
        bottomSelectBeanList.add(unitTab);
        bottomSelectBeanList.add(meTab);
        //返回底部选择控件的数据
        return bottomSelectBeanList;
    }

    /**
     * 返回工作模块的Fragment
     *
     * @return
     */
    @NonNull
    private Fragment getFragment() {
        // Reads the stored layout number, 0 when nothing was saved, and hands it to WorkFragment
        // under the same key, layout.
        int layout = (int) sharedPreferencesUtil.getData("layout", 0);
        WorkFragment workFragment = new WorkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layout", layout);
        workFragment.setArguments(bundle);
        return workFragment;
    }
}
