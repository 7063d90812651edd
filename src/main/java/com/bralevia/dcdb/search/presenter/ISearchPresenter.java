/*
 * Presenter contract for the search screen, adding a search by key.
 */
package com.bralevia.dcdb.search.presenter;

import com.wusy.wusylibrary.base.IBaseMVPPresenter;

public interface ISearchPresenter extends IBaseMVPPresenter {
    void search(String key);
}
