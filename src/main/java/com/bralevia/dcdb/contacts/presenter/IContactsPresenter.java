/*
 * Operations a contacts view may request, most of them keyed by an organization or statistics id.
 */
package com.bralevia.dcdb.contacts.presenter;

import com.wusy.wusylibrary.base.IBaseMVPPresenter;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean;

import java.util.List;

public interface IContactsPresenter extends IBaseMVPPresenter {
    void loadMoreOrganizationContact(String organizationId);

    void loadMorePersonContact(String organizationId);

    List<ModuleViewBean> initModuleViewBean(String flag, String id);

    void loadStatisticsBean(String flag, String id);

    void loadOrgInStatistice(String id);
}
