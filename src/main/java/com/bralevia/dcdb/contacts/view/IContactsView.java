/*
 * Contacts screen contract that adds refresh, search and next-organization navigation hooks to the
 * base MVP view.
 */
package com.bralevia.dcdb.contacts.view;

import com.bralevia.dcdb.contacts.bean.OrganizationBean;
import com.wusy.wusylibrary.base.IBaseMVPView;

public interface IContactsView extends IBaseMVPView {
    void hideRefreshAnimation();

    void startToSearch();

    void startToloadNext(OrganizationBean.ParamBean.OrgsBean orgsBean);
}
