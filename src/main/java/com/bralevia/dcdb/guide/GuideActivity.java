package com.bralevia.dcdb.guide;

import android.content.Intent;
import android.view.View;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.login.view.LoginView;
import com.wusy.wusylibrary.base.BaseActivity;

/**
 * 引导页: shown once, on the first start (SplashView decides). Its button goes on to LoginView.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    public void findView() {
        findViewById(R.id.guide_btn_start).setOnClickListener(this);
    }

    @Override
    public void init() {
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, LoginView.class));
        finish();
    }
}
