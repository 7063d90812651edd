/*
 * Loads portal configuration and saves a layout choice over asynchronous HTTP, turning JSON
 * answers into beans with Gson. Each result reaches the caller through its listener. A failed
 * request is passed to ErrorManager first and then delivered as null. The list and requestData
 * methods from the base interface hold no data and do nothing here.
 */
package com.bralevia.dcdb.work.moduleConfig.modle;

import com.google.gson.Gson;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.util.ErrorManager;
import com.bralevia.dcdb.work.main.bean.PortalBean;
import com.bralevia.dcdb.work.main.bean.WorkBean;
import com.bralevia.dcdb.work.moduleConfig.bean.SaveConfigBean;
import com.wusy.wusylibrary.util.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ModuleConfigModle implements IModuleConfigModle {

    /**
     * No list is kept by this model, so this returns null.
     */
    @Override
    public List<PortalBean> getList() {
        return null;
    }

    @Override
    public void requestData(int index) {

    }

    @Override
    public void getData(final DataLoadListener dataLoadListener) {
        // 请求数据
        String url = RequestUrl.getInstance().getPortalUrl();
        // onLoad gets the parsed bean on success. A failed request is reported to the user and
        // gives onLoad null.
        OkHttpUtil.getInstance().asynGet(url, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String result) {
                // If the body is not valid JSON for WorkBean, Gson throws here and onLoad is not
                // called.
                WorkBean workBean = new Gson().fromJson(result, WorkBean.class);
                dataLoadListener.onLoad(workBean);
            }

            @Override
            public void failListener(Call call, IOException e) {
                ErrorManager.getInstance("ModuleConfigModle").requestErrorManager(e, true);
                dataLoadListener.onLoad(null);
            }
        });
    }

    @Override
    public void saveConfig(int layout, String plates, final SaveDataListener saveDataListener,String jid) {
        String url = RequestUrl.getInstance().getSaveConfigUrl();

        // All values go as strings. For example, layout 2 is sent as "2", and jid is the token the
        // presenter reads from preferences.
        Map<String, String> params = new HashMap<>();
        params.put("layout", layout + "");
        params.put("plates", plates);
        params.put("jid", jid);
        // 请求数据
        OkHttpUtil.getInstance().asynPost(url, params, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String result) {
                SaveConfigBean saveConfigBean = new Gson().fromJson(result, SaveConfigBean.class);
                saveDataListener.onResult(saveConfigBean);
            }

            @Override
            public void failListener(Call call, IOException e) {
                // The error is reported before the null result, so the listener only has to clean
                // up its own state.
                ErrorManager.getInstance("ModuleConfigModle").requestErrorManager(e, true);
                saveDataListener.onResult(null);
            }
        });
    }
}
