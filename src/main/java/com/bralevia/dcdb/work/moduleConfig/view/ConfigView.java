/*
 * A bare activity built on the same view and presenter types as the module configuration screen:
 * it creates a ModuleConfigPresenter, but returns 0 as its layout id and sets up no views or data.
 */
package com.bralevia.dcdb.work.moduleConfig.view;

import com.bralevia.dcdb.work.moduleConfig.presenter.ModuleConfigPresenter;
import com.wusy.wusylibrary.base.BaseMVPActivity;

public class ConfigView extends BaseMVPActivity<IModuleConfigView, ModuleConfigPresenter> {

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void findView() {

    }

    @Override
    public void init() {

    }

    @Override
    protected ModuleConfigPresenter createPresenter() {
        return new ModuleConfigPresenter();
    }
}
