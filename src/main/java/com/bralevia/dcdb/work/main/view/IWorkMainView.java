/*
 * Marks the work screen's MVP view and adds no methods of its own.
 */
package com.bralevia.dcdb.work.main.view;

import com.wusy.wusylibrary.base.IBaseMVPView;

public interface IWorkMainView extends IBaseMVPView {
}
