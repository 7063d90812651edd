/*
 * Lets the user edit the server IP, port and message port kept in shared preferences under ip,
 * port and msgport. init shows the stored values, or the RequestConfig defaults when none are
 * stored, and the confirm button writes the fields back and closes the screen.
 */
package com.bralevia.dcdb.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestConfig;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.view.TitleView;

public class UpdateServerActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_ok;
    private TitleView titleView;
    private EditText ed_ip;
    private EditText ed_port;
    private EditText ed_msgport;
    private SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    public int getContentViewId() {
        return R.layout.view_updateserver;
    }

    @Override
    public void findView() {
        titleView = findViewById(R.id.titleview);
        ed_ip = findViewById(R.id.ed_ip);
        ed_msgport = findViewById(R.id.ed_msgport);
        ed_port = findViewById(R.id.ed_port);
        btn_ok = findViewById(R.id.btn_updateserver);
    }

    @Override
    public void init() {
        titleView.setTitle("服务配置").showBackButton(true, this).build();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        // Each field falls back to its RequestConfig constant, so a fresh install shows the
        // built-in values.
        String ip = (String) sharedPreferencesUtil.getData("ip", RequestConfig.IP);
        String port = (String) sharedPreferencesUtil.getData("port", RequestConfig.IPPORT);
        String msgport = (String) sharedPreferencesUtil.getData("msgport", RequestConfig.MSGPORT);
        ed_ip.setText(ip);
        ed_port.setText(port);
        ed_msgport.setText(msgport);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_updateserver:
                String ip = ed_ip.getText().toString();
                String port = ed_port.getText().toString();
                String msgport = ed_msgport.getText().toString();
                // Saving needs both IP and port, while the message port is written even when
                // empty. If IP or port is empty, nothing is saved, yet the screen still closes, so
                // the stored values stay unchanged.
                if (!ip.equals("") && !port.equals("")) {
                    sharedPreferencesUtil.saveData("ip", ip);
                    sharedPreferencesUtil.saveData("port", port);
                    sharedPreferencesUtil.saveData("msgport", msgport);
                }
                finish();
                break;
        }
    }
}
