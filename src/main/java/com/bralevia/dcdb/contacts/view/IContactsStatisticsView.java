/*
 * Extends the contacts view contract with callbacks for a statistics screen: four counters, a
 * person-list adapter, an organization-list adapter, and navigation to one person's details.
 */
package com.bralevia.dcdb.contacts.view;

import com.bralevia.dcdb.contacts.bean.PersonBean;
import com.bralevia.dcdb.contacts.bean.StatisticsBean;
import com.bralevia.dcdb.contacts.presenter.ContactsOrganizationAdapter;
import com.bralevia.dcdb.contacts.presenter.ContactsPersonAdapter;

public interface IContactsStatisticsView extends IContactsView {


    void loadStatisticsData(StatisticsBean.ParamBean paramBean);

    void loadPersonList(ContactsPersonAdapter adapter);

    void startToPersonDetail(PersonBean.ParamBean.SimplePersonBean personBean);

    void loadOrgInStatistics(ContactsOrganizationAdapter adapter);
}
