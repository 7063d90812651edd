/*
 * Model contract for the contact search: starts a search by key and exposes the last result and a
 * person list.
 */
package com.bralevia.dcdb.search.modle;

import com.bralevia.dcdb.contacts.bean.PersonBean;
import com.bralevia.dcdb.search.bean.SearchBean;
import com.wusy.wusylibrary.base.IBaseMVPModle;

import java.util.List;

public interface ISearchModle extends IBaseMVPModle<SearchBean> {
    void requestSearchData(String key);
    SearchBean getSearchBean();
    List<PersonBean.ParamBean.SimplePersonBean> getPersonList();
}
