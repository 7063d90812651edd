/*
 * Activity shown as a bottom-anchored panel with two quick actions. Each action records a click
 * statistic, opens WebViewActivity on an HTML5 page and closes the panel. Both action views use
 * the same entry animation at different durations, and two close views dismiss the panel with a
 * custom exit transition. On Android 6.0 and later the status bar is made transparent with dark
 * icons.
 */
package com.bralevia.dcdb.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.webview.WebViewActivity;
import com.wusy.wusylibrary.util.MTAUtil;
import com.wusy.wusylibrary.util.StatusBarUtil;

import java.util.Properties;

/**
 * 快速创建页面
 */
public class FastCreateDialog extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_create);

        // Called after setContentView because it looks up layout_total, which exists only once the
        // layout is inflated.
        isChangeStatusBar(true);

        //设置窗口，放在底部
        Window win = getWindow();
        if (win != null) {
            win.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            // Gravity.BOTTOM pins the window to the bottom of the screen instead of the default
            // center.
            win.setGravity(Gravity.BOTTOM);
        }


        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fast_img);
        View release_issue = findViewById(R.id.release_issue);
        // With 250 ms here and 500 ms for the second view, the two actions appear one after the
        // other.
        animation.setDuration(250);
        release_issue.setAnimation(animation);
        release_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Properties MATProperties = new Properties();
                MTAUtil.getInstance().MATClickStatistics(getContext(),
                        "btn_createTask",
                        MATProperties);
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", RequestUrl.getInstance().
                        getHtml5URL("mingtu/work/createTask/html/createTask.html?"));
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing after starting the page removes the panel, so going back from the page
                // skips it.
                finish();
            }
        });

        View release_email = findViewById(R.id.release_email);
        Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.fast_img);
        animation2.setDuration(500);
        release_email.setAnimation(animation2);
        release_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Properties MATProperties = new Properties();
                MTAUtil.getInstance().MATClickStatistics(getContext(),
                        "btn_createColl",
                        MATProperties);
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", RequestUrl.getInstance().
                        getHtml5URL("mingtu/collaboration/createCollaboration/html/createCollaboration.html?isCanFinish=true"));
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.close_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Must follow finish() to take effect: it replaces the default exit transition
                // with fast_img for the incoming screen and fast_out for this one.
                overridePendingTransition(R.anim.fast_img, R.anim.fast_out);
            }
        });

        findViewById(R.id.close_line2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fast_img, R.anim.fast_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the panel with the default transition, unlike the close views.
        finish();
    }

    /**
     * 是否改变statusBar
     *
     * @param isCan
     */
    private void isChangeStatusBar(boolean isCan) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, hence the version check; on older
        // versions the theme's status bar is kept.
        if (isCan && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否改变状态栏
            StatusBarUtil.transparencyBar(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // If layout_total is missing, the exception is caught, and only the window flags set
            // above stay applied.
            try {
                ViewGroup layout = findViewById(R.id.layout_total);
                layout.setClipToPadding(true);
                // fitsSystemWindows pads the content below the transparent full-screen status bar,
                // and the background color fills the area behind it.
                layout.setFitsSystemWindows(true);
                layout.setBackgroundColor(getResources().getColor(R.color.titleViewBackgroundColor));
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取上下文
     *
     * @return
     */
    public Context getContext() {
        // Inside the anonymous click listeners, this would mean the listener, so they call
        // getContext to reach the activity.
        return FastCreateDialog.this;
    }
}
