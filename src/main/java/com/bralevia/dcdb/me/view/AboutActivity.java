/*
 * About screen: shows the app's version name and version code and reacts to four entries. Three of
 * them only show a placeholder toast, and the update entry starts an UpdateAppUtil check. Views
 * are looked up in findView and filled in init, so init needs findView to have run first.
 */
package com.bralevia.dcdb.me.view;

import android.view.View;
import android.widget.TextView;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.util.CommonFunction;
import com.bralevia.dcdb.util.updateAppUtil.UpdateAppUtil;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.view.TitleView;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
    private TitleView titleView;
    private TextView tv_versionName,tv_versionCode;
    @Override
    public void findView() {
        titleView = findViewById(R.id.titleview);
        tv_versionCode = findViewById(R.id.activity_about_versioncode);
        tv_versionName = findViewById(R.id.activity_about_versionname);
        findViewById(R.id.activity_about_agreement).setOnClickListener(this);
        findViewById(R.id.activity_about_commonproblem).setOnClickListener(this);
        findViewById(R.id.activity_about_features).setOnClickListener(this);
        findViewById(R.id.activity_about_updateapp).setOnClickListener(this);
    }

    @Override
    public void init() {
        titleView.setTitle("关于我们").showBackButton(true,this).build();
        // Both version texts are read once in init from CommonFunction, with this activity as
        // context, and are not refreshed afterwards.
        tv_versionName.setText("版本号:V" + CommonFunction.getVersionName(this));
        tv_versionCode.setText("版本编码:" + CommonFunction.getVersionCode(this));
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_about;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_about_agreement:
                showToast("建设中");
                break;
            case R.id.activity_about_commonproblem:
                showToast("建设中");
                break;
            case R.id.activity_about_features:
                showToast("建设中");
                break;
            case R.id.activity_about_updateapp:
                // A new UpdateAppUtil is created on each tap, so repeated taps each call updateApp
                // again; the false argument is passed on as it stands.
                new UpdateAppUtil(this,false).updateApp();
                break;
        }
    }
}
