package com.bralevia.dcdb.me.view;

import com.wusy.wusylibrary.base.IBaseMVPView;

/**
 * Marker interface; the Me screen needs nothing beyond IBaseMVPView.
 */
public interface IMeView extends IBaseMVPView {
}
