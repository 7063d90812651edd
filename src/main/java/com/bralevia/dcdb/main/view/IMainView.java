package com.bralevia.dcdb.main.view;

import com.wusy.wusylibrary.base.IBaseMVPView;

/**
 * 主页面的UI层的接口
 */
public interface IMainView extends IBaseMVPView {

}
