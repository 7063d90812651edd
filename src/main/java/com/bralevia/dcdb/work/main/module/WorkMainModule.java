/*
 * Implements IWorkMainModule by sending a GET for RequestUrl's portal URL through OkHttpUtil and
 * parsing the reply into a PortalBean with Gson. The listener is called only when
 * ErrorManager.checkToken accepts the bean's result. Request failures go to ErrorManager instead,
 * so the caller gets no callback on a failed request or a rejected token.
 */
package com.bralevia.dcdb.work.main.module;

import com.google.gson.Gson;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.util.ErrorManager;
import com.bralevia.dcdb.webview.LayoutChecker;
import com.bralevia.dcdb.work.main.bean.PortalBean;
import com.wusy.wusylibrary.util.OkHttpUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 工作主页面的model
 */
public class WorkMainModule implements IWorkMainModule {
    @Override
    public void requestData(int what) {

    }

    @Override
    public void getPortalData(final PortalLoadListener listener) {
        String url = RequestUrl.getInstance().getPortalUrl();
        OkHttpUtil.getInstance().asynGet(url, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String response) {
                PortalBean portalBean = new Gson().fromJson(response, PortalBean.class);
                boolean isLegal = ErrorManager.getInstance("MessageActivityView")
                        .checkToken(portalBean.getResult());
                if (!isLegal) {
                    return;
                }
                listener.onLoad(portalBean);
            }

            @Override
            public void failListener(Call call, IOException e) {
                // The listener takes only a loaded bean; the failure is reported to the user.
                ErrorManager.getInstance("MessageActivityView").requestErrorManager(e, true);
            }
        });
    }

    @Override
    public List<PortalBean> getList() {
        return null;
    }

    @Override
    public int getLayout() {
        // Creates a new LayoutChecker on every call and returns its getLayoutSync result as is;
        // nothing is cached here.
        return new LayoutChecker().getLayoutSync();
    }
}
