/*
 * Connects the module-config view to ModuleConfigModle. getData shows progress, asks the model for
 * portal data, then on the main thread closes progress and hands a non-null bean to the view.
 * saveConfig reads the stored "token" as jid and sends the layout and plates through the same
 * model, showing a toast when the server's result is not "202". The model is created lazily and
 * kept in m_configModle. saveConfig does nothing until getData or getModle has created it, so a
 * load must come before a save.
 */
package com.bralevia.dcdb.work.moduleConfig.presenter;

import android.widget.Toast;

import com.bralevia.dcdb.util.SystemUtils;
import com.bralevia.dcdb.work.main.bean.WorkBean;
import com.bralevia.dcdb.work.moduleConfig.bean.SaveConfigBean;
import com.bralevia.dcdb.work.moduleConfig.modle.IModuleConfigModle;
import com.bralevia.dcdb.work.moduleConfig.modle.ModuleConfigModle;
import com.bralevia.dcdb.work.moduleConfig.view.IModuleConfigView;
import com.wusy.wusylibrary.base.BaseMVPPresenter;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.base.IBaseMVPView;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

public class ModuleConfigPresenter extends BaseMVPPresenter<IModuleConfigView> implements IModuleConfigPresenter {

    private IModuleConfigModle m_configModle;

    @Override
    public IBaseMVPView getMVPView() {
        return getView();
    }

    /**
     * Creates the model on first use and returns the same instance afterwards, so loading and
     * saving share one model.
     */
    @Override
    public IBaseMVPModle getModle() {
        if (m_configModle == null) {
            m_configModle = new ModuleConfigModle();
        }
        return m_configModle;
    }


    @Override
    public void getData() {
        getView().showProgress();
        // The cast is needed because getModle returns the base type. Storing the result also makes
        // sure saveConfig later finds a non-null model.
        m_configModle = (IModuleConfigModle) getModle();
        // The progress shown above is closed when the answer arrives or the request fails; the
        // lists keep what they showed when it failed (bean null).
        m_configModle.getData(new IModuleConfigModle.DataLoadListener() {

            @Override
            public void onLoad(final WorkBean bean) {
                // 主线程
                SystemUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().closeProgress();
                        if (bean != null) {
                            getView().showData(bean);
                        }
                    }
                });

            }
        });
    }

    @Override
    public void saveConfig(int layout, String plates) {
        // The token is read from shared preferences under "token", with the given default when
        // nothing is stored. It is sent as the jid parameter.
        String jid = (String) SharedPreferencesUtil.getInstance(getView().getmContext()).getData("token", "");
        // Without a model there is no progress, no request and no message; the call simply
        // returns.
        if (m_configModle != null) {
            getView().showProgress();
            m_configModle.saveConfig(layout, plates, new IModuleConfigModle.SaveDataListener() {
                @Override
                public void onResult(final SaveConfigBean bean) {
                    SystemUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress closes for every answer; a result other than "202" says the
                            // save failed (a failed request, bean null, was already reported). The
                            // null check covers a view detached before the callback runs.
                            if (getView() != null) {
                                getView().closeProgress();
                                if (bean != null && !"202".equals(bean.getResult())) {
                                    Toast.makeText(getView().getmContext(), "保存失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            },jid);

        }
    }
}
