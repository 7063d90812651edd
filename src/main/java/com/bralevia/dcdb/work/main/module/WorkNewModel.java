/*
 * Follows the same flow as WorkMainModule but for a URL supplied by the caller: an asynchronous
 * GET, a Gson parse into WorkBean, then ErrorManager.checkToken on the bean's result string.
 * listener.onLoad runs only if that check passes. On a rejected token or a network failure the
 * listener is never called, and failures go to ErrorManager with the flag set to true.
 */
package com.bralevia.dcdb.work.main.module;

import com.google.gson.Gson;
import com.bralevia.dcdb.util.ErrorManager;
import com.bralevia.dcdb.work.main.bean.WorkBean;
import com.wusy.wusylibrary.util.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;

/**
 * 工作主页面的model
 */
public class WorkNewModel implements IWorkNewModel {

    @Override
    public void loadData(String url, final WorkBeanListener listener) {
        OkHttpUtil.getInstance().asynGet(url, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String response) {
                WorkBean bean = new Gson().fromJson(response, WorkBean.class);
                boolean isLegal = ErrorManager.getInstance("MessageActivityView")
                        .checkToken(bean.getResult());
                if (!isLegal) {
                    return;
                }
                listener.onLoad(bean);
            }

            @Override
            public void failListener(Call call, IOException e) {
                // The listener takes only a loaded bean; the failure is reported to the user.
                ErrorManager.getInstance("MessageActivityView").requestErrorManager(e, true);
            }
        });
    }
}
