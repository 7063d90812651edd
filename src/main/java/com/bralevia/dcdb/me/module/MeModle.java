/*
 * Model for the personal page: it serves the cached settings entries and replaces the user's
 * avatar on the server. An avatar change takes two chained asynchronous requests. The files are
 * uploaded first, then the first returned file id is posted as picon together with the stored
 * token. Each outcome reaches the page only as an empty message on the MeHandler given to the
 * constructor: what 0 for success, 1 for any handled failure.
 */
package com.bralevia.dcdb.me.module;

import com.google.gson.Gson;
import com.bralevia.dcdb.application.MyApplication;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.me.presenter.MeHandler;
import com.bralevia.dcdb.webview.UpFileBean;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeModle implements IMeModle {
    private List<ModuleViewBean> list;
    private OkHttpUtil okHttpUtil;
    private MeDataUtil meDataUtil;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private RequestUrl requestUrl;
    private MeHandler meHandler;

    public MeModle(MeHandler meHandler){
        this.meHandler = meHandler;
        meDataUtil = MeDataUtil.getInstance();
        okHttpUtil = OkHttpUtil.getInstance();
        requestUrl = RequestUrl.getInstance();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(MyApplication.getContextObject());
    }

    /**
     * Returns null; the page reads its entries through getModuleViewData instead.
     */
    @Override
    public List<ModuleViewBean> getList() {
        return null;
    }


    /**
     * Does nothing, because this model has no paged data to load.
     */
    @Override
    public void requestData(int page) {

    }

    /**
     * 上传图片
     */
    @Override
    public void requestUpLoadImage(List<File> files) {
        // Created before the upload so the upload callback can add picon to it. It holds the
        // stored token under jid, or "" when none is stored.
        final Map maps = new HashMap();
        maps.put("jid", (String) sharedPreferencesUtil.getData("token", ""));
        // The upload itself is sent with an empty parameter map; the token only goes out with the
        // second request.
        OkHttpUtil.getInstance().upLoadFile(RequestUrl.getInstance().getUpdateImageUrl(), files, new HashMap(), new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String result) {
                List<String> fileIds = new ArrayList<>();
                // fileIds in the reply is itself a JSON array in string form, so it is parsed a
                // second time into a list of ids.
                UpFileBean bean = new Gson().fromJson(result, UpFileBean.class);
                try {
                    JSONArray jsonArray = new JSONArray(bean.getParam().getFileIds());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        fileIds.add(jsonArray.getString(i));
                    }
                    // Only the first id becomes the avatar. With an empty id list, get(0) throws
                    // IndexOutOfBoundsException, which is not a JSONException and so isn't caught
                    // by this block.
                    maps.put("picon", fileIds.get(0));
                    OkHttpUtil.getInstance().asynPost(RequestUrl.getInstance().getUpdatePersonInfoURL(), "", maps, new OkHttpUtil.ResultCallBack() {
                        @Override
                        public void successListener(Call call, String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Success means param.return equals 200. Any other code gives
                                // message 1, and so does a body without param or return, through
                                // the catch.
                                if (jsonObject.getJSONObject("param").getInt("return") == 200) {
                                    meHandler.sendEmptyMessage(0);
                                } else {
                                    meHandler.sendEmptyMessage(1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                meHandler.sendEmptyMessage(1);
                            }
                        }

                        @Override
                        public void failListener(Call call, IOException e) {
                            meHandler.sendEmptyMessage(1);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    meHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void failListener(Call call, IOException e) {
                meHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Keeps the list returned by MeDataUtil. Because that util caches as well, every MeModle
     * returns the same list object.
     */
    @Override
    public List<ModuleViewBean> getModuleViewData() {
        if (list == null){
            list = meDataUtil.getData();
        }
        return list;
    }
}
