/*
 * Model contract for the contacts screen. The load methods only start requests and return nothing;
 * their results are read back through getList from IBaseMVPModle, getPersonList and
 * getStatiicsBean once the handler is told. initStatisticsData alone returns its result directly.
 */
package com.bralevia.dcdb.contacts.modle;

import com.bralevia.dcdb.contacts.bean.OrganizationBean;
import com.bralevia.dcdb.contacts.bean.PersonBean;
import com.bralevia.dcdb.contacts.bean.StatisticsBean;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean;

import java.util.List;

public interface IContactsModle extends IBaseMVPModle<OrganizationBean.ParamBean.OrgsBean> {
    List<PersonBean.ParamBean.SimplePersonBean> getPersonList();
    StatisticsBean.ParamBean getStatiicsBean() ;
    void loadStatisticsData(String flag,String id);
    void loadOrganizationInStatistics(String id);
    void loadMoreOrganizationContacts(String parentId);
    void loadMorePersonContacts(String parentId);
    List<ModuleViewBean> initStatisticsData(String flag,String id);
}
