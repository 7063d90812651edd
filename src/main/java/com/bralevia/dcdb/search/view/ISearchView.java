/*
 * Contract the search screen offers its presenter: showing the keyboard, hiding it, and showing
 * results.
 */
package com.bralevia.dcdb.search.view;

import com.bralevia.dcdb.search.bean.SearchBean;
import com.wusy.wusylibrary.base.IBaseMVPView;

public interface ISearchView extends IBaseMVPView{

    void clickSearch();

    void hideKeyBox();

    void showListFragment(SearchBean bean);
}
