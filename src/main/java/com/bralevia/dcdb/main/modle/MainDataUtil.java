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

    private Context mC = null;
    private List<BottomSelectBean> bottomSelectBeanList;

    private RequestUrl requestUrl;

    private SharedPreferencesUtil sharedPreferencesUtil;

    //通过构造器将上下文环境传递进来
    private MainDataUtil(Context c) {
        // The tab click listeners and the add button use this context for statistics and for
        // starting FastCreateDialog.
        this.mC = c;
        requestUrl = RequestUrl.getInstance();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(MyApplication.getContextObject());
    }

    /**
     * Synchronized so that two first calls at the same time still create only one instance.
     */
    public static synchronized MainDataUtil getInstance(Context c) {
        if (mainDataUtil == null) {
            mainDataUtil = new MainDataUtil(c);
        }
        mainDataUtil.mC = c;
        return mainDataUtil;
    }

    /**
     * 获取BottomView的需要初始化的数据
     */
    public List<BottomSelectBean> getBottomSelectData() {
        // Each call builds a new list with new fragments, so lists returned earlier are never
        // changed.
        bottomSelectBeanList = new ArrayList<>();

        //参数一：底部控件是否被选中
        //参数二：底部选择控件的标题
        //参数三：底部选择控件的默认图片
        //参数四：底部选择控件的选择图片
        //参数五：底部选择控件的点击之后的界面填充控件
        //参数六：底部选择控件的点击事件的监听器
        BottomSelectBean bottomSelectBean1 = new BottomSelectBean();
        // Only this entry starts selected, and it is the first one added below.
        bottomSelectBean1.setSelect(true);
        bottomSelectBean1.setTitle("消息");
        bottomSelectBean1.setNormalIcon(R.mipmap.main_message_normal);
        bottomSelectBean1.setSelectIcon(R.mipmap.main_message_select);
        bottomSelectBean1.setFragment(new MessageFragmentView());
        bottomSelectBean1.setListener(new BottomSelectView.BottomSelectViewClickListener() {
            @Override
            public void clickListener() {
                Properties MATProperties = new Properties();
                MTAUtil.getInstance().MATClickStatistics(mC,
                        "modle_message",
                        MATProperties);
            }
        });

        BottomSelectBean bottomSelectBean6 = new BottomSelectBean();
        bottomSelectBean6.setSelect(false);
        bottomSelectBean6.setTitle("我的");
        bottomSelectBean6.setNormalIcon(R.mipmap.main_me_normal);
        bottomSelectBean6.setSelectIcon(R.mipmap.main_me_select);
        bottomSelectBean6.setFragment(new MeView());
        bottomSelectBean6.setListener(new BottomSelectView.BottomSelectViewClickListener() {
            @Override
            public void clickListener() {
                Properties MATProperties = new Properties();
                MTAUtil.getInstance().MATClickStatistics(mC,
                        "modle_me",
                        MATProperties);
            }
        });


        BottomSelectBean bottomSelectBean2 = new BottomSelectBean();
        bottomSelectBean2.setSelect(false);
        bottomSelectBean2.setTitle("单位");
        bottomSelectBean2.setNormalIcon(R.mipmap.dw_off);
        bottomSelectBean2.setSelectIcon(R.mipmap.dw_pick);
        bottomSelectBean2.setFragment(new ContactsFragmentView());
        bottomSelectBean2.setListener(new BottomSelectView.BottomSelectViewClickListener() {
            @Override
            public void clickListener() {
            }
        });

        BottomSelectBean bottomSelectBean3 = new BottomSelectBean();
        bottomSelectBean3.setSelect(false);
        bottomSelectBean3.setTitle("工作");
        bottomSelectBean3.setNormalIcon(R.mipmap.main_content_normal);
        bottomSelectBean3.setSelectIcon(R.mipmap.main_content_select);
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // The URL string is stored in the arguments when the list is built, so a later change to
        // the base URL does not reach this fragment.
        bundle.putString("url", requestUrl.getHtml5URL("mingtu/work/homepage/html/new_work.html?"));
        fragment.setArguments(bundle);
        bottomSelectBean3.setFragment(fragment);
        bottomSelectBean3.setListener(new BottomSelectView.BottomSelectViewClickListener() {
            @Override
            public void clickListener() {
                Properties MATProperties = new Properties();
                MTAUtil.getInstance().MATClickStatistics(mC,
                        "modle_work",
                        MATProperties);
            }
        });

        // No title or fragment is set here, so this entry acts only as a button that opens
        // FastCreateDialog.
        BottomSelectBean bottomSelectBean4 = new BottomSelectBean();
        bottomSelectBean4.setSelect(false);
        bottomSelectBean4.setNormalIcon(R.mipmap.button_add);
        bottomSelectBean4.setSelectIcon(R.mipmap.button_add);
        bottomSelectBean4.setListener(new BottomSelectView.BottomSelectViewClickListener() {
            @Override
            public void clickListener() {
                Intent intent = new Intent(mC, FastCreateDialog.class);
                mC.startActivity(intent);
            }
        });


        // The order of adding sets the tab order, not the numeric suffix: 消息, 工作, add button, 单位,
        // 我的.
        bottomSelectBeanList.add(bottomSelectBean1);
        bottomSelectBeanList.add(bottomSelectBean3);
        bottomSelectBeanList.add(bottomSelectBean4);
        bottomSelectBeanList.add(bottomSelectBean2);
        bottomSelectBeanList.add(bottomSelectBean6);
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
        // Falls back to 0 when "layout" was never saved. The cast requires the stored value to be
        // an Integer.
        int layout = (int) sharedPreferencesUtil.getData("layout", 0);
        WorkFragment workFragment = new WorkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layout", layout);
        workFragment.setArguments(bundle);
        return workFragment;
    }
}
